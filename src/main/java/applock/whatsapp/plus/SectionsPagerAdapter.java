/*
 * Supplies MainActivity's three pager pages from fragments kept in the activity's fields, creating
 * each on first request and returning the stored one after that. These fields are also read by
 * SectionPageListener and LockAppsTask by page index. Titles are string resources upper-cased in
 * the default locale.
 */
package applock.whatsapp.plus;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import applock.whatsapp.plus.fragments.AllAppsFragment;
import applock.whatsapp.plus.fragments.LockedAppsFragment;
import applock.whatsapp.plus.fragments.UnlockedAppsFragment;

import java.util.Locale;

/**
 * A pager adapter that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    public SectionsPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
            // Any position other than 1 or 2 gets the all-apps page.
            default:
                if (activity.allAppsFragment == null)
                    activity.allAppsFragment = new AllAppsFragment();
                fragment = activity.allAppsFragment;
                break;
            case 1:
                if (activity.lockedAppsFragment == null)
                    activity.lockedAppsFragment = new LockedAppsFragment();
                fragment = activity.lockedAppsFragment;
                break;
            case 2:
                if (activity.unlockedAppsFragment == null)
                    activity.unlockedAppsFragment = new UnlockedAppsFragment();
                fragment = activity.unlockedAppsFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Locale l = Locale.getDefault();
        String title = null;
        switch (position) {
            case 0:
                // Title resources do not follow page order: page 0 uses section 3, page 1 section
                // 1 and page 2 section 2.
                title = activity.getString(R.string.title_section3).toUpperCase(l);
                break;
            case 1:
                title = activity.getString(R.string.title_section1).toUpperCase(l);
                break;
            case 2:
                title = activity.getString(R.string.title_section2).toUpperCase(l);
                break;
            // Unlike getItem, an unknown position gets a null title.
            default:
                return null;
        }
        return title;
    }
}
