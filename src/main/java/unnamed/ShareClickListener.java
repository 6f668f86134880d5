/*
 * Takes the current cut-out from RemoveDataActivity and stores a copy in the static
 * SubActivity.previewBitmap. After the interstitial closes, it opens MainActivity. The static
 * field is the only handoff, so the frames screen reads whatever was stored last.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E.RemoveDataActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.MainActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity.SubActivity;

/**
 * Share (next) button: the cut-out goes to the frames screen as SubActivity.previewBitmap.
 */
public class ShareClickListener implements View.OnClickListener {
    public final RemoveDataActivity activity;

    public ShareClickListener(RemoveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final RemoveDataActivity a = this.activity;
        // Replayed without the restore tint, copied, then shown again as the current mode draws it.
        a.redrawSelBounds(true);
        // Copied as immutable, so later replays into editBitmap leave the image handed over
        // unchanged.
        SubActivity.previewBitmap = a.editBitmap.copy(Bitmap.Config.ARGB_8888, false);
        a.redrawSelBounds(false);
        // MainActivity starts only from onDismissed, so the navigation depends on AdManager
        // invoking that callback.
        AdManager.getInstance().showInterstitial(new AdManager.DismissCallback() {
            @Override
            public void onDismissed() {
                a.startActivity(new Intent(a, MainActivity.class));
            }
        });
    }
}
