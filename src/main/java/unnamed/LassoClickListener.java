/*
 * Switches RemoveDataActivity to lasso mode: it hides the width and threshold controls, sets the
 * activity and overlay modes, updates the icons and turns panning off.
 */
package unnamed;

import android.view.View;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E.RemoveDataActivity;

/**
 * Lasso button: mode 7, a drawn outline keeps only what lies inside it.
 */
public class LassoClickListener implements View.OnClickListener {
    public final RemoveDataActivity activity;

    public LassoClickListener(RemoveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RemoveDataActivity a = this.activity;
        a.widthcontainter.setVisibility(View.GONE);
        a.thresholdContainer.setVisibility(View.GONE);
        // Leaving restore mode: mode changes before the redraw so the tint is dropped.
        if (a.mode == 2) {
            a.mode = 7;
            a.redrawSelBounds(false);
        }
        // Set unconditionally so every starting mode ends in 7; the branch above differs only in
        // redrawing first.
        a.mode = 7;
        // The overlay draws the lasso path only in its target mode.
        a.removeView.setMode(3);
        a.removeView.invalidate();
        a.updateIcons(7);
        // Panning is cleared both in drawingView and in the activity's panMode flag, so the two
        // stay in step.
        a.drawingView.setPan(false);
        a.panMode = false;
    }
}
