/*
 * Static tap state shared between screens and a short re-enable timer that blocks double taps.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Tap state shared by the gallery and the crop screen, and a guard against double taps.
 */
public final class ClickUtils {
    /**
     * Set when the gallery opens the picker. The crop screen loads the picked image and handles
     * Back only while it is set.
     */
    public static boolean active;

    /**
     * Keeps the view from taking a second tap at once: disabled now, enabled again 500 ms later.
     */
    public static void onViewClicked(final View view) {
        view.setEnabled(false);
        // Posting on the main looper makes the re-enable run on the UI thread whichever thread
        // called.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                view.setEnabled(true);
            }
        }, 500);
    }
}
