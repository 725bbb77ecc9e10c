/*
 * Holds one installed app for the lock lists and one row of apk_locked. Label, version and icon id
 * come from the package manager, while LockManager changes the lock time and locked flag. Only
 * package and lock time reach the database.
 */
package applock.whatsapp.plus.model;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class LockedApp extends DbEntity {
    private String label;
    private String version;
    private String packageName;
    private Drawable icon;
    /**
     * Time stamped by markUnlocked from System.currentTimeMillis; 0 means no unlock time is in
     * force.
     */
    private long lockTime;
    private boolean locked;
    /**
     * Icon resource id within the app's own package; 0 means none.
     */
    private int iconResId;

    public LockedApp() {
    }

    public LockedApp(String label, String version, String packageName, int iconResId) {
        this.label = label;
        this.version = version;
        this.packageName = packageName;
        this.locked = false;
        this.iconResId = iconResId;
    }

    public String getLabel() {
        return label;
    }

    public String getVersion() {
        return version;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return label;
    }

    public long getLockTime() {
        return lockTime;
    }

    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }

    @Override
    protected ContentValues toContentValues() {
        // The locked flag is not written, because holding a row is what marks a package locked.
        ContentValues vals = new ContentValues();
        vals.put("package", packageName);
        vals.put("lock_time", lockTime);
        return vals;
    }

    /**
     * Loads the icon from the app's package. It falls back to the platform default activity icon
     * when the id is 0 or the lookup gives null, and caches the result for getIcon.
     */
    public Drawable loadIcon(PackageManager pm) {
        Drawable icon = null;
        if (iconResId != 0) {
            icon = pm.getDrawable(packageName, iconResId, null);
        }
        if (icon == null) {
            icon = defaultIcon(pm);
        }
        return this.icon = icon;
    }

    private Drawable defaultIcon(PackageManager pm) {
        return pm.getDefaultActivityIcon();
    }
}
