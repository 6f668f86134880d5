/*
 * Holds the interfaces and the static request call that the home screen's runtime permission flow
 * is built on.
 */
package unnamed;

import android.app.Activity;

/**
 * Runtime permission request parts used by the home screen.
 */
public final class ActivityPermissions {
    public static int requestState;

    /** An activity that checks a request before it is made. */
    public interface RequestValidator {
        void validate();
    }

    /** An activity that receives the grant result of each requested permission. */
    public interface ResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static class Requester {

        /** Shows the system permission request (API 23 and later); the result goes to the activity. */
        public static void request(Activity activity, String[] permissions, int requestCode) {
            // The outcome arrives in the activity's onRequestPermissionsResult with the same
            // requestCode, one grant result per entry of permissions.
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
