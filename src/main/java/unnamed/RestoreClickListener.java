/*
 * Switches RemoveDataActivity to the restore brush: it shows the width controls, sets the activity
 * mode, replays the image, then updates the icons and the overlay and turns panning off.
 */
package unnamed;

import android.view.View;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E.RemoveDataActivity;

/**
 * Restore button: mode 2, the brush paints the unedited image back. Erased parts are shown
 * over the unedited image with a green tint.
 */
public class RestoreClickListener implements View.OnClickListener {
    public final RemoveDataActivity activity;

    public RestoreClickListener(RemoveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RemoveDataActivity a = this.activity;
        // The brush width applies here, so its controls are shown; the threshold controls are
        // hidden.
        a.widthcontainter.setVisibility(View.VISIBLE);
        a.thresholdContainer.setVisibility(View.GONE);
        // mode is set before the redraw so that redrawSelBounds adds the tint.
        a.mode = 2;
        a.redrawSelBounds(false);
        a.updateIcons(2);
        // The overlay's mode 1 goes with activity mode 2.
        a.removeView.setMode(1);
        a.removeView.invalidate();
        // Panning is cleared in the view and in the flag alike, so strokes paint instead of moving
        // the image.
        a.drawingView.setPan(false);
        a.panMode = false;
    }
}
