/*
 * Keeps MainActivity in step with its view pager. On each page change it selects the matching
 * action bar tab, stores the index in pageIndex, refreshes the lock state and reloads the list of
 * the page now shown. Fragments not yet created are skipped.
 */
package applock.whatsapp.plus;

import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;

class SectionPageListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;
    private final ActionBar actionBar;

    SectionPageListener(MainActivity activity, ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;
    }

    @Override
    public void onPageSelected(int position) {
        actionBar.setSelectedNavigationItem(position);
        // LockAppsTask reads this pageIndex to choose which apps to lock.
        activity.pageIndex = position;
        activity.updateLockState();
        switch (position) {
            case 0:
                if (activity.allAppsFragment != null)
                    activity.allAppsFragment.reloadApps();
                break;
            case 1:
                if (activity.lockedAppsFragment != null)
                    activity.lockedAppsFragment.reloadApps();
                break;
            case 2:
                if (activity.unlockedAppsFragment != null)
                    activity.unlockedAppsFragment.reloadApps();
                break;
        }
    }
}
