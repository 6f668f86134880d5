/*
 * Forwards taps on the fit button to the RemoveDataActivity given at construction, and keeps no
 * state of its own.
 */
package unnamed;

import android.view.View;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E.RemoveDataActivity;

/**
 * Fit button: zoom 1 with the image at the top left.
 */
public class FitClickListener implements View.OnClickListener {
    public final RemoveDataActivity activity;

    public FitClickListener(RemoveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The zoom reset is left wholly to applyDefaultZoom, and the tapped view is ignored.
        this.activity.applyDefaultZoom();
    }
}
