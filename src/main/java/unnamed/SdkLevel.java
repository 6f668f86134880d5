/*
 * Holds API-level checks so callers test a named feature rather than a raw SDK number.
 */
package unnamed;

import android.os.Build;

/**
 * Platform level checks.
 */
public final class SdkLevel {

    /** POST_NOTIFICATIONS exists as a runtime permission from API 33. */
    public static boolean supportsPostNotifications() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
