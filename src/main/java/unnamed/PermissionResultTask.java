/*
 * Runnable that answers a permission request without prompting the user. It reads each
 * permission's current state from the PackageManager and delivers the results through the
 * activity's onRequestPermissionsResult.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Below API 23 permissions are granted at install: reports each permission's current grant state
 * to the activity, with the request code 100 that FirstActivity asks with.
 */
public final class PermissionResultTask implements Runnable {
    public final String[] permissions;
    public final Activity activity;

    public PermissionResultTask(String[] permissions, Activity activity) {
        this.permissions = permissions;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The activity must implement ActivityPermissions.ResultCallback, or the cast before
        // delivery throws ClassCastException; an empty permissions array delivers empty results.
        int[] grantResults = new int[permissions.length];
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        for (int i = 0; i < permissions.length; i++) {
            // Results stay index-aligned with permissions, as onRequestPermissionsResult expects.
            grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
        }
        ((ActivityPermissions.ResultCallback) activity).onRequestPermissionsResult(100, permissions, grantResults);
    }
}
