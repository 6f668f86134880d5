/*
 * Forwards taps on the zoom button to RemoveDataActivity.enablePan, and keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E.RemoveDataActivity;

/**
 * Zoom button: one finger pans the image.
 */
public class ZoomClickListener implements View.OnClickListener {
    public final RemoveDataActivity activity;

    public ZoomClickListener(RemoveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Switching to pan is left wholly to enablePan, and the tapped view is ignored.
        this.activity.enablePan();
    }
}
