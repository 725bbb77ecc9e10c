/*
 * Holds the app-lock state for the process in one shared instance. That state is the installed
 * user and system apps, the locked packages read from LockedAppStore, and flags that other classes
 * read and write. loadApps scans the installed packages and sets each entry's locked flag from
 * lockedApps. setLocked and markUnlocked change both the in-memory lists and the database rows.
 * needsUnlock decides whether a launched package must show the lock screen, and launchLock starts
 * the pattern or PIN screen for it.
 */
package applock.whatsapp.plus.model;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import applock.whatsapp.plus.PinUnlockActivity;
import applock.whatsapp.plus.PrePatternActivity;
import applock.whatsapp.plus.R;
import applock.whatsapp.plus.preferences.AppLockPreferences;
import applock.whatsapp.plus.services.AppLaunchCheckService;
import applock.whatsapp.plus.services.InactivityService;
import applock.whatsapp.plus.util.ToastExpander;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;
import group.pals.android.lib.ui.lockpattern.prefs.SecurityPrefs;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LockManager {

    /**
     * Created by the first getInstance call and kept for the process.
     */
    private static LockManager instance;

    /**
     * Shared by both app lists so they sort the same way.
     */
    public static final Comparator labelComparator = new LabelComparator();

    /**
     * Rows of apk_locked, each with only id, package and lock time set and flagged locked; a
     * package counts as locked when it has an entry here.
     */
    private List lockedApps;
    /**
     * Installed apps split by FLAG_SYSTEM, built by loadApps; both stay null until the first load.
     */
    private List userApps;
    private List systemApps;
    /**
     * Entry for com.whatsapp, kept out of both lists and filled by loadApps or initWhatsApp.
     */
    private LockedApp whatsAppEntry;
    /**
     * Package last passed to markUnlocked, or "none" after clearing.
     */
    private String lastUnlockedPackage;

    /**
     * Most flags below are plain state for other classes; needsUnlock also clears
     * lockingInProgress and goHome clears returnedHome.
     */
    private boolean appLockEnabled;
    private PackageManager packageManager;
    private boolean lockingInProgress;
    private boolean returnedHome;
    private boolean relockOnExit;
    private boolean confirmPending;
    private boolean exitRequested;
    private boolean notifyChanged;
    private boolean recentlyUnlocked;
    private boolean systemAppsLoaded;
    private boolean statusEnabled;
    private Context context;

    /**
     * Keeps the application context, so the shared instance holds no Activity; the context given
     * on later calls is ignored.
     */
    public static LockManager getInstance(Context context) {
        if (instance == null) {
            instance = new LockManager(context.getApplicationContext());
        }
        return instance;
    }

    private LockManager(Context context) {
        this.context = context;

        packageManager = this.context.getPackageManager();
        appLockEnabled = true;
        // Turns on the pattern library's auto-save setting for drawn patterns.
        SecurityPrefs.setAutoSavePattern(this.context, true);
        returnedHome = false;
        relockOnExit = true;
        confirmPending = false;
        exitRequested = false;
        notifyChanged = false;
        recentlyUnlocked = false;
        systemAppsLoaded = false;
        statusEnabled = true;
        lockingInProgress = false;
        whatsAppEntry = null;
        lastUnlockedPackage = "none";
        // lockedApps is filled here, so needsUnlock, isTimedOut and indexOfLocked can scan it
        // without a null check.
        loadLockedApps();
    }

    public String getLastUnlockedPackage() {
        return lastUnlockedPackage;
    }

    public void clearLastUnlocked() {
        lastUnlockedPackage = "none";
    }

    public LockedApp getWhatsAppEntry() {
        return whatsAppEntry;
    }

    public boolean isLockingInProgress() {
        return lockingInProgress;
    }

    public void setLockingInProgress(boolean lockingInProgress) {
        this.lockingInProgress = lockingInProgress;
    }

    public void setStatusEnabled(boolean statusEnabled) {
        this.statusEnabled = statusEnabled;
    }

    public boolean isSystemAppsLoaded() {
        return systemAppsLoaded;
    }

    public void setSystemAppsLoaded(boolean systemAppsLoaded) {
        this.systemAppsLoaded = systemAppsLoaded;
    }

    public boolean isRecentlyUnlocked() {
        return recentlyUnlocked;
    }

    public void setRecentlyUnlocked(boolean recentlyUnlocked) {
        this.recentlyUnlocked = recentlyUnlocked;
    }

    public boolean isNotifyChanged() {
        return notifyChanged;
    }

    public void setNotifyChanged(boolean notifyChanged) {
        this.notifyChanged = notifyChanged;
    }

    public boolean isExitRequested() {
        return exitRequested;
    }

    public void setExitRequested(boolean exitRequested) {
        this.exitRequested = exitRequested;
    }

    public boolean isConfirmPending() {
        return confirmPending;
    }

    public void setConfirmPending(boolean confirmPending) {
        this.confirmPending = confirmPending;
    }

    public boolean isRelockOnExit() {
        return relockOnExit;
    }

    public void setRelockOnExit(boolean relockOnExit) {
        this.relockOnExit = relockOnExit;
    }

    public boolean isReturnedHome() {
        return returnedHome;
    }

    public void setReturnedHome(boolean returnedHome) {
        this.returnedHome = returnedHome;
    }

    public boolean isAppLockEnabled() {
        return appLockEnabled;
    }

    public void setAppLockEnabled(boolean appLockEnabled) {
        this.appLockEnabled = appLockEnabled;
    }

    /**
     * The first call builds both lists; later calls only refresh each entry's locked flag from
     * lockedApps.
     */
    public List getSystemApps() {
        if (userApps != null && systemApps != null) {
            refreshSystemIcons();
        } else {
            loadApps();
        }

        return systemApps;
    }

    public List getUserApps() {
        if (userApps != null && systemApps != null) {
            refreshUserIcons();
        } else {
            loadApps();
        }

        return userApps;
    }

    public List getAllApps() {
        if (userApps != null && systemApps != null) {
            refreshUserIcons();
            refreshSystemIcons();
        } else {
            loadApps();
        }

        // A new list, so reordering it leaves the cached lists alone; the entries themselves are
        // shared.
        List list = new LinkedList();
        list.addAll(userApps);
        list.addAll(systemApps);
        // Concatenation breaks the front placement made in loadApps, so it is applied again.
        moveSystemAppsFirst(list);

        return list;
    }

    /**
     * Moves the installer, vending and settings packages to the head of the list, each by removing
     * it and reinserting it at index 0. Because each moved entry jumps ahead of earlier ones,
     * whichever of the three comes later in the list ends up first. Removing at i and inserting at
     * 0 shifts entries 0..i-1 to 1..i, so index i+1 still holds the next unchecked entry and none
     * is skipped.
     */
    private void moveSystemAppsFirst(List list) {
        for (int i = 0; i < list.size(); i++) {
            LockedApp entry = (LockedApp) list.get(i);

            if (entry.getPackageName().equals("com.android.packageinstaller"))
            {
                list.remove(i);
                list.add(0, entry);
            } else if (entry.getPackageName().equals("com.android.vending"))
            {
                list.remove(i);
                list.add(0, entry);
            } else if (entry.getPackageName().equals("com.android.settings"))
            {
                list.remove(i);
                list.add(0, entry);
            }
        }
    }

    /**
     * isTimedOut is true exactly when the package has a row in lockedApps, so each flag mirrors
     * that membership.
     */
    private void refreshUserIcons() {
        for (Iterator iterator = userApps.iterator(); iterator.hasNext(); ) {
            LockedApp entry = (LockedApp) iterator.next();
            entry.setLocked(isTimedOut(entry.getPackageName()));
        }
    }

    private void refreshSystemIcons() {
        for (Iterator iterator = systemApps.iterator(); iterator.hasNext(); ) {
            LockedApp entry = (LockedApp) iterator.next();
            entry.setLocked(isTimedOut(entry.getPackageName()));
        }
    }

    /**
     * Starts the launch-check and inactivity services; stopLockService later stops only the
     * launch-check one.
     */
    public void startServices() {
        context.startService(new Intent(context, AppLaunchCheckService.class));
        context.startService(new Intent(context, InactivityService.class));
    }

    private static void stopLockService(Context context) {
        context.stopService(new Intent(context, AppLaunchCheckService.class));
    }

    /**
     * Rebuilds both lists from the package manager. lockedApps is reloaded first so each new
     * entry's flag matches the database.
     */
    public void loadApps() {
        systemApps = new LinkedList();
        userApps = new LinkedList();
        loadLockedApps();

        List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(0);
        for (ApplicationInfo applicationInfo : installedApps) {
            // This app and com.whatsapp stay out of both lists; com.whatsapp gets its own entry in
            // whatsAppEntry instead.
            if (!applicationInfo.packageName.equals(context.getPackageName())
                    && !applicationInfo.packageName.equals("com.whatsapp")) {
                String label = packageManager.getApplicationLabel(applicationInfo).toString();

                String version = "";
                // If the version lookup fails, the entry keeps an empty version and the scan goes
                // on.
                try {
                    version = packageManager.getPackageInfo(
                            applicationInfo.packageName, 0).versionName;
                } catch (Exception e) {
                }
                LockedApp entry = new LockedApp(label, version, applicationInfo.packageName,
                        applicationInfo.icon);
                entry.setLocked(isTimedOut(applicationInfo.packageName));

                // FLAG_SYSTEM decides which list an app joins.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    systemApps.add(entry);
                } else {
                    userApps.add(entry);
                }
            } else if (applicationInfo.packageName.equals("com.whatsapp")) {
                whatsAppEntry = new LockedApp();
                whatsAppEntry.setPackageName(applicationInfo.packageName);
                copyLockState(whatsAppEntry);
            }

        }

        // Sorting comes first, so the three packages are placed at the head after alphabetical
        // order is fixed.
        Collections.sort(userApps, labelComparator);
        Collections.sort(systemApps, labelComparator);
        moveSystemAppsFirst(userApps);
        moveSystemAppsFirst(systemApps);
    }

    /**
     * Returns true for a package with a row in lockedApps when the last global unlock is older
     * than the lock timeout, or when its entry is still flagged locked. Any package without a row
     * gets false. A package recorded by the pattern screen is first marked unlocked.
     */
    public boolean needsUnlock(String packageName) {
        boolean needsUnlock = false;
        SharedPreferences prefs = context.getSharedPreferences(
                LockPatternActivity.class.getName(), Context.MODE_PRIVATE);
        // A package stored under extra_package in the pattern screen's preferences counts as just
        // unlocked; it is marked once, unless it is already lastUnlockedPackage.
        if (prefs.getString("extra_package", "").equals(packageName)) {
            if (!lastUnlockedPackage.equals(packageName)) {
                markUnlocked(packageName);
                setLockingInProgress(false);
            }
        }
        // The key is removed on every call, so a stored package affects only the next check.
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("extra_package");
        editor.commit();
        int i = 0;
        while ((i < lockedApps.size()) &&
                (!((LockedApp) lockedApps.get(i)).getPackageName().equals(packageName))) {
            i++;
        }
        if (i < lockedApps.size()) {
            // whatsAppEntry may still be null when loadApps has not yet run.
            if (whatsAppEntry == null) {
                initWhatsApp();
            }
            LockedApp entry = packageName.equals("com.whatsapp") ? whatsAppEntry
                    : findApp(packageName);

            long timeOutPeriod = AppLockPreferences.getInstance(context).getLockTimeout();
            long lastUnlockTime = AppLockPreferences.getLastUnlockTime(context);

            // Example: timeout 30000 and last unlock at 100000. At now 140000, 40000 > 30000 and
            // unlock is needed; at now 120000 the entry's own locked flag decides.
            if (System.currentTimeMillis() - lastUnlockTime > timeOutPeriod) {
                needsUnlock = true;
            } else if (entry.isLocked()) {
                needsUnlock = true;
            }
        }
        return needsUnlock;
    }

    private void initWhatsApp() {
        whatsAppEntry = new LockedApp();
        whatsAppEntry.setPackageName("com.whatsapp");
        copyLockState(whatsAppEntry);
    }

    /**
     * Returns true for every package with a row in lockedApps and false otherwise; its only other
     * effect is to reset an expired lock time to 0 and save it.
     */
    public boolean isTimedOut(String packageName) {
        boolean needsUnlock = false;
        int i = 0;
        while ((i < lockedApps.size())
                && !((LockedApp) lockedApps.get(i)).getPackageName().equals(packageName)) {
            i++;
        }
        if (i < lockedApps.size()) {
            LockedApp entry = (LockedApp) lockedApps.get(i);
            if (entry.getLockTime() == 0L) {
                needsUnlock = true;
            } else if (AppLockPreferences.getInstance(context).getLockTimeout() +
                    entry.getLockTime() > System.currentTimeMillis()) {
                needsUnlock = true;
            } else {
                entry.setLockTime(0L);
                LockedAppStore.getInstance(context).save(entry);
                needsUnlock = true;
            }
        }
        return needsUnlock;
    }

    /**
     * Replaces lockedApps with a fresh list from the store, dropping any in-memory changes that
     * were not saved.
     */
    private void loadLockedApps() {
        lockedApps = LockedAppStore.getInstance(context).getLockedApps();
    }

    /**
     * Locks or unlocks one package. Locking saves a row and adds the entry to lockedApps;
     * unlocking removes it from lockedApps and deletes its row. Either way the lock time is reset
     * to 0.
     */
    public void setLocked(String packageName, boolean locked) {
        // A package found in neither list, other than com.whatsapp, raises an undeclared checked
        // Exception through sneakyThrow.
        if ((findApp(packageName) == null) && (!packageName.equals("com.whatsapp"))) {
            throw sneakyThrow(new Exception());
        }
        int index = indexOfLocked(packageName);
        LockedApp entry = null;
        // The lockedApps entry is preferred so its database id is reused; otherwise the list entry
        // or whatsAppEntry is used, so locking com.whatsapp needs whatsAppEntry set first.
        if (index != -1) {
            entry = (LockedApp) lockedApps.get(index);
        } else if (!packageName.equals("com.whatsapp")) {
            entry = findApp(packageName);
        } else {
            entry = whatsAppEntry;
        }
        entry.setLockTime(0L);
        entry.setLocked(locked);
        if (index == -1) {
            // Outside lockedApps a package has no row, so an id kept from a deleted row is dropped
            entry.setId(-1);
        }
        if (packageName.equals("com.whatsapp") && whatsAppEntry != null) {
            // The WhatsApp button reads whatsAppEntry, which may be apart from the lockedApps entry
            whatsAppEntry.setLocked(locked);
        }

        if (locked) {
            LockedAppStore.getInstance(context).save(entry);
            if (index == -1) {
                // An entry already in lockedApps is only saved again, not listed twice
                lockedApps.add(entry);
            }
        } else {
            removeLocked(packageName);
            LockedAppStore.getInstance(context).delete(entry);
        }
    }

    /**
     * setLocked is called only for entries whose flag differs from lockStatus, so entries already
     * in the wanted state cause no database writes.
     */
    public void lockUserApps(boolean lockStatus) {
        for (Iterator iterator = userApps.iterator(); iterator.hasNext(); ) {
            LockedApp entry = (LockedApp) iterator.next();
            // True exactly when isLocked() != lockStatus.
            if (((!entry.isLocked()) && (lockStatus))
                    || ((entry.isLocked()) && (!lockStatus))) {
                setLocked(entry.getPackageName(), lockStatus);
            }
        }
    }

    /**
     * Same rule as lockUserApps, applied to systemApps.
     */
    public void lockSystemApps(boolean lockStatus) {
        for (Iterator iterator = systemApps.iterator(); iterator.hasNext(); ) {
            LockedApp entry = (LockedApp) iterator.next();
            if (((!entry.isLocked()) && (lockStatus))
                    || ((entry.isLocked()) && (!lockStatus))) {
                setLocked(entry.getPackageName(), lockStatus);
            }
        }
    }

    /**
     * indexOfLocked finds the first match, so one call removes at most one entry.
     */
    private void removeLocked(String packageName) {
        int index = indexOfLocked(packageName);
        if (index != -1) {
            lockedApps.remove(index);
        }
    }

    /**
     * Linear scan by package name; returns -1 when no row matches, including on an empty list.
     */
    public int indexOfLocked(String packageName) {
        int i = 0;
        while ((i < lockedApps.size()) &&
                (!((LockedApp) lockedApps.get(i)).getPackageName().equals(packageName))) {
            i++;
        }
        return i >= lockedApps.size() ? -1 : i;
    }

    /**
     * Copies id and locked flag from the matching lockedApps row. With no match the entry keeps
     * its own values, so the flag is not cleared here.
     */
    private void copyLockState(LockedApp apkEntry) {
        int index = indexOfLocked(apkEntry.getPackageName());
        if (index != -1) {
            apkEntry.setId(((LockedApp) lockedApps.get(index)).getId());
            apkEntry.setLocked(((LockedApp) lockedApps.get(index)).isLocked());
        }
    }

    /**
     * Stamps the current time as the row's lock time and saves it, clears the visible lock flag in
     * the app lists, and records the package as last unlocked. A package without a row is ignored.
     */
    public void markUnlocked(String packageName) {
        int index = indexOfLocked(packageName);
        if (index != -1) {
            ((LockedApp) lockedApps.get(index)).setLockTime(System.currentTimeMillis());
            LockedAppStore.getInstance(context).save((DbEntity) lockedApps.get(index));
            // A failure while clearing the list flag, for example when the lists are still null,
            // is only logged, and the package is still recorded as unlocked.
            try {
                setLockFlag(packageName, false);
            } catch (Exception ex) {
                Log.w("com.kiwiio.blockwhatsapp.model.BlockWhatsapp", ex.toString());
            }
            lastUnlockedPackage = ((LockedApp) lockedApps.get(index)).getPackageName();
        }
    }

    /**
     * Searches userApps first, then systemApps; a package in neither is left unchanged.
     */
    private void setLockFlag(String packageName, boolean lockFlag) {
        int i = 0;
        while ((i < userApps.size())
                && (!((LockedApp) userApps.get(i)).getPackageName().equals(packageName))) {
            i++;
        }
        if (i == userApps.size()) {
            i = 0;
            while ((i < systemApps.size())
                    && (!((LockedApp) systemApps.get(i)).getPackageName().equals(
                    packageName))) {
                i++;
            }
            if (i < systemApps.size()) {
                ((LockedApp) systemApps.get(i)).setLocked(lockFlag);
            }
        } else {
            ((LockedApp) userApps.get(i)).setLocked(lockFlag);
        }
    }

    /**
     * Builds the lists if needed, then returns the matching entry after refreshing its id and flag
     * from lockedApps. It returns null when nothing matches, which covers com.whatsapp and this
     * app because loadApps leaves both out.
     */
    private LockedApp findApp(String packageName) {
        if ((userApps == null) || (systemApps == null)) {
            loadApps();
        }
        int i = 0;
        while ((i < userApps.size())
                && (!((LockedApp) userApps.get(i)).getPackageName().equals(packageName))) {
            i++;
        }
        LockedApp entry = null;
        if (i == userApps.size()) {
            i = 0;
            while ((i < systemApps.size())
                    && (!((LockedApp) systemApps.get(i)).getPackageName().equals(
                    packageName))) {
                i++;
            }
            if (i < systemApps.size()) {
                entry = (LockedApp) systemApps.get(i);
            }
        } else {
            entry = (LockedApp) userApps.get(i);
        }
        if (entry != null) {
            copyLockState(entry);
        }
        return entry;
    }

    /**
     * True when either a primary or a secondary lock method is configured.
     */
    public boolean hasLockSecurity() {
        AppLockPreferences prefs = AppLockPreferences.getInstance(context);
        return (prefs.hasPrimaryLockSecurity()) || (prefs.hasSecondaryLockSecurity());
    }

    /**
     * Pattern takes precedence over PIN. With neither set, the launch-check service is stopped
     * instead. FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as a
     * service.
     */
    public static void launchLock(Context context, String packageName, boolean showForgot) {
        AppLockPreferences prefs = AppLockPreferences.getInstance(context);
        Intent intent;

        if (prefs.isPatternEnabled()) {
            intent = new Intent(context, PrePatternActivity.class);

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            // The pattern screen reads create_pattern and app_package from these extras.
            intent.putExtra("create_pattern", 2);
            intent.putExtra("app_package", packageName);

            if (AppLockPreferences.getInstance(context).isForgotOptionEnabled() && showForgot) {
                intent.putExtra("show_forgot", showForgot);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // No second lock screen is started while one is on top or when isLockScreenShowing
            // reports the pro edition.
            if (!isLockScreenShowing(context))
                context.startActivity(intent);
        } else if (prefs.isPinEnabled()) {
            intent = new Intent(context, PinUnlockActivity.class);
            intent.putExtra("app_package", packageName);
            if (AppLockPreferences.getInstance(context).isForgotOptionEnabled() && showForgot) {
                // With the forgot option on, the PIN screen gets change_pin instead of
                // show_forgot.
                intent.putExtra("change_pin", true);
            }

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            if (!isLockScreenShowing(context))
                context.startActivity(intent);
        } else {
            // With no lock method set, this also means no lock screen is shown.
            stopLockService(context);
        }
    }

    /**
     * True when the top task's activity belongs to this app and its class name contains any of the
     * three lock screen names, ignoring case. Example: for package a.b, the presence of package
     * a.bpro also makes it true.
     */
    private static boolean isLockScreenShowing(Context context) {
        boolean isShowing = (isTopActivity(context, context.getPackageName(),
                PrePatternActivity.class.getSimpleName()))
                || (isTopActivity(context, context.getPackageName(),
                PinUnlockActivity.class.getSimpleName()))
                || (isTopActivity(context, context.getPackageName(),
                LockPatternActivity.class.getSimpleName()));
        PackageManager pm = context.getPackageManager();
        String currentPackage = context.getPackageName();
        // An installed "pro" edition takes over locking
        if (!currentPackage.endsWith("pro")) {
            try {
                pm.getPackageInfo(currentPackage + "pro", 0);
                isShowing = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return isShowing;
    }

    /**
     * Reads only the top running task. An empty result gives false, and the class match is a
     * case-insensitive substring test, so any class whose name contains className counts.
     */
    public static boolean isTopActivity(Context context, String packageName, String className) {
        ActivityManager activityManager = (ActivityManager) context.
                getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo =
                activityManager.getRunningTasks(1);
        if (!runningTaskInfo.isEmpty()) {
            ComponentName componentName = runningTaskInfo.get(0).topActivity;
            if ((componentName.getPackageName().equals(packageName))
                    && (componentName.getClassName().toLowerCase().contains(className.toLowerCase()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the stored context is the application context, not
     * an Activity.
     */
    public void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        returnedHome = false;
    }

    /**
     * Builds the recovery mail text. The PIN wins when PIN lock is on; otherwise the pattern is
     * drawn as a 3x3 grid of text. With neither set, the result is an empty string.
     */
    public String buildMailBody() {
        String message = "";
        AppLockPreferences prefs = AppLockPreferences.getInstance(context);
        String pin = null;
        String pattern = null;
        if (prefs.isPinEnabled()) {
            pin = prefs.getPin();
        }
        if (prefs.isPatternEnabled()) {
            pattern = prefs.getPattern();
        }
        if (pin != null) {
            message = String.format(context.getString(R.string.txt_pin_mail), pin);
        }
        else if (pattern != null) {
            // The pattern is stored as pairs of digits, each pair a cell of the 3x3 grid
            boolean[][] pat = new boolean[3][3];
            // Example: pattern "001122" marks cells [0][0], [1][1] and [2][2], the main diagonal.
            for (int i = 0; i < pattern.length(); i += 2) {
                int xIndex = Integer.parseInt(String.valueOf(pattern.charAt(i)));
                int yIndex = Integer.parseInt(String.valueOf(pattern.charAt(i + 1)));
                pat[xIndex][yIndex] = true;
            }
            String patternString = "";
            // Each first index becomes one text line, with "*  " for a used cell and "-  " for an
            // unused one.
            for (int i = 0; i < pat.length; i++) {
                for (int j = 0; j < pat[0].length; j++) {
                    patternString = patternString + (pat[i][j] ? "*  " : "-  ");
                }
                patternString = patternString + "\n";
            }
            message = String.format(context.getString(R.string.txt_pattern_mail), patternString);
        }
        return message;
    }

    /**
     * Inflates the custom toast layout, centers it, and hands it to ToastExpander with a duration
     * of 2000.
     */
    public static void showLockToast(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_toast, null);

        View toastRoot = view.findViewById(R.id.toast_layout_root);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
        toast.setView(toastRoot);
        ToastExpander.showExpanded(toast, 2000L);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
