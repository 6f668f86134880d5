/*
 * Click handler that puts the removal screen into its magic, tap-to-clear mode.
 */
package unnamed;

import android.view.View;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E.RemoveDataActivity;

/**
 * Magic button: tap to clear a connected area of similar colour.
 */
public class AutoClickListener implements View.OnClickListener {
    public final RemoveDataActivity activity;

    public AutoClickListener(RemoveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // All of the mode change happens in the activity; this holds only the reference.
        this.activity.switchToMagicMode();
    }
}
