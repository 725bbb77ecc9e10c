/*
 * Stand-in for the more-apps library's loader (the library and its server can't be had here). It
 * reads the catalogue that the app ships in assets/more_apps.txt, one app a line as
 * "title|description", and reports the apps, or onLoadFailed when the file can't be read.
 */
package moreapps.gcm.lib;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class MoreAppsLoader {
    static final String CATALOGUE = "more_apps.txt";

    public static void loadApps(Context context, AppsLoadCallback callback) {
        ArrayList<String[]> apps = new ArrayList<String[]>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CATALOGUE), "UTF-8"));
            try {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    if (line.trim().length() > 0)
                        apps.add((line + "|").split("\\|", 3));
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            callback.onLoadFailed();
            return;
        }
        callback.onAppsLoaded(true, apps);
    }
}
