/*
 * Click handler that puts the removal screen into brush erase mode.
 */
package unnamed;

import android.view.View;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E.RemoveDataActivity;

/**
 * Erase button: brush mode.
 */
public class EraseClickListener implements View.OnClickListener {
    public final RemoveDataActivity activity;

    public EraseClickListener(RemoveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // All of the mode change happens in the activity; this holds only the reference.
        this.activity.switchToBrushMode();
    }
}
