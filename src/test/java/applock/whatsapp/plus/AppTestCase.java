/*
 * Base for the Robolectric tests of the app. Before each test it clears the cached singletons so
 * they bind to that test's application. Its helpers stage the device: installed packages, a stored
 * PIN and the front task; they also run the main looper, read started activities and locked-app
 * rows, and tap the pattern grid.
 */
package applock.whatsapp.plus;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import applock.whatsapp.plus.model.LockManager;
import applock.whatsapp.plus.model.LockedApp;
import applock.whatsapp.plus.model.LockedAppStore;
import applock.whatsapp.plus.preferences.AppLockPreferences;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shared set-up: the app's singletons start anew for each test, on the test's own application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;

    /**
     * Uses reflection to null the static instance field of each of the three classes; without
     * this, a singleton built in an earlier test would keep that test's context.
     */
    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{LockManager.class, LockedAppStore.class, AppLockPreferences.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
    }

    protected void install(String packageName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // FLAG_SYSTEM makes a system app; 0 makes a user app.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** A PIN set up as the PIN screen leaves it. */
    protected void setPin(String pin) {
        // Writes the PIN key directly, then marks the PIN as set up so hasPrimaryLockSecurity is
        // true; the lock type itself is left as it is.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("unlock_pin", pin).commit();
        AppLockPreferences.getInstance(app).setPinConfigured(true);
    }

    protected void setFront(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks then reports only this task, which the launch check reads as the app in
        // front.
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    protected static void idle() {
        // Runs every task posted to the main looper, such as the services' repeating checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Intent nextStarted() {
        // Returns null once no more started activities are queued.
        return shadowOf(app).getNextStartedActivity();
    }

    protected List<String> lockedRows() {
        List<String> packages = new ArrayList<String>();
        for (Object row : LockedAppStore.getInstance(app).getLockedApps())
            packages.add(((LockedApp) row).getPackageName());
        return packages;
    }

    /** Taps the cells (0 to 8, row by row) of the pattern screen, then its continue button. */
    protected static void tapPattern(LockPatternActivity screen, int... cells) {
        ViewGroup root = (ViewGroup) screen.findViewById(android.R.id.content);
        ViewGroup grid = (ViewGroup) root.getChildAt(0);
        // Child 0 of the grid is skipped because the cell rows are children 1 to 3: cell 5 is row
        // child 1 + 5/3 = 2 and column 5 % 3 = 2. The continue button is child 1 of child 4.
        for (int cell : cells)
            ((ViewGroup) grid.getChildAt(1 + cell / 3)).getChildAt(cell % 3).performClick();
        ((ViewGroup) grid.getChildAt(4)).getChildAt(1).performClick();
    }
}
