/*
 * Per-row cache of the row's views and the app currently bound to it.
 */
package applock.whatsapp.plus.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import applock.whatsapp.plus.model.LockedApp;

class ViewHolder {
    public LockedApp app;

    public TextView nameView;
    public TextView infoView;
    public ImageView iconView;

    public StateImageButton lockButton;
}
