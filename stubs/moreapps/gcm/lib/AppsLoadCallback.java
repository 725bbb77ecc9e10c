/*
 * Stand-in for the more-apps library's callback (the library and its server can't be had here):
 * MoreAppsLoader reports the catalogue's apps, or that it could not be read.
 */
package moreapps.gcm.lib;

import java.util.ArrayList;

public interface AppsLoadCallback {
    void onAppsReceived(ArrayList apps);

    void onAppsLoaded(boolean fresh, ArrayList apps);

    void onLoadFailed();
}
