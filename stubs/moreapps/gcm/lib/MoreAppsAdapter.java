/*
 * Stand-in for the more-apps library's list adapter (the library and its server can't be had
 * here): one row a listed app, its title and description beside the given icon.
 */
package moreapps.gcm.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class MoreAppsAdapter extends BaseAdapter {
    private final Context context;
    private final int iconResId;
    private ArrayList apps;
    private int titleColor;
    private int textColor;

    private MoreAppsAdapter(Context context, ArrayList apps, int iconResId) {
        this.context = context;
        this.apps = apps;
        this.iconResId = iconResId;
    }

    public static MoreAppsAdapter create(Context context, ArrayList apps, int iconResId) {
        return new MoreAppsAdapter(context, apps, iconResId);
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void updateApps(ArrayList apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        String[] app = (String[]) apps.get(position);
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        TextView text = (TextView) convertView.findViewById(android.R.id.text2);
        title.setText(app[0]);
        title.setTextColor(titleColor);
        title.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        text.setText(app[1]);
        text.setTextColor(textColor);
        return convertView;
    }
}
