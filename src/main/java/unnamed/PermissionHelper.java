/*
 * Thin wrapper that gives the home screen one static call for checking a single permission.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission check used by the home screen.
 */
public final class PermissionHelper {

    /** Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the permission. */
    public static int checkPermission(Context context, String permission) {
        // The check only reads the current state; it never asks the user.
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
