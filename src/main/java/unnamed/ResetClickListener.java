/*
 * Clears the edit history and rebuilds the working base from the activity's scaled bitmap, then
 * replays the now empty history.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E.RemoveDataActivity;

/**
 * Reset button: drops every edit, including strokes already burned into the base.
 */
public class ResetClickListener implements View.OnClickListener {
    public final RemoveDataActivity activity;

    public ResetClickListener(RemoveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RemoveDataActivity a = this.activity;
        a.clearHistory();
        // Cleared as in UndoClickListener, since no fill remains for the tolerance slider to roll
        // back.
        a.strokeAvailable = false;
        // A fresh mutable copy replaces the base, so strokes merged into baseBitmap are gone, and
        // scaledBitmap stays untouched for later resets.
        a.baseBitmap = a.scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // With an empty history the replay draws just the new base.
        a.redrawSelBounds(false);
    }
}
