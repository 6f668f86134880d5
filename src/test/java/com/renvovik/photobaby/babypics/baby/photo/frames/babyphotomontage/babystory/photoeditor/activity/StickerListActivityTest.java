/*
 * Robolectric tests of the sticker picker. Each of the eight category buttons must refill the grid
 * with exactly the files in its asset folder. A tapped sticker must go back to EditActivity
 * through request 12 and become the editor's current sticker. The picked image is handed over in
 * the static StickerListActivity.stickerBitmap, so setUp clears it.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.BitmapHolder;
import unnamed.BitmapLoader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerListActivityTest {

    @Before
    public void setUp() {
        // Static fields outlive a single test in the same run, so they are cleared here; otherwise
        // a sticker left by an earlier test could satisfy the assertions.
        AdManager.instance = null;
        StickerListActivity.stickerBitmap = null;
    }

    /**
     * Decodes the asset file itself, giving a reference image that doesn't depend on the app's own
     * loader.
     */
    private static Bitmap asset(StickerListActivity activity, String path) throws Exception {
        return BitmapFactory.decodeStream(activity.getAssets().open(path));
    }

    @Test
    public void categoryTapSwapsTheGridToItsFolder() throws Exception {
        StickerListActivity activity = Robolectric.buildActivity(StickerListActivity.class).setup().get();
        // Category 1 is already shown when the activity opens, so its button is never clicked.
        // Buttons bSs2 to bSs8 are looked up by resource name, so a missing id fails the test.
        for (int n = 1; n <= 8; n++) {
            if (n > 1) {
                activity.findViewById(activity.getResources().getIdentifier("bSs" + n, "id", activity.getPackageName())).performClick();
                // Runs the work posted to the main looper, so the adapter's refresh has happened
                // before the counts are read.
                shadowOf(getMainLooper()).idle();
            }
            String folder = "sticker/S" + n;
            assertEquals(activity.getAssets().list(folder).length, activity.stickerRecycler.getAdapter().getItemCount());
            for (String path : activity.stickerAdapter.items) {
                assertTrue(path, path.startsWith(folder + "/"));
            }
            // Each cell shows its sticker's picture.
            ImageView cell = activity.stickerRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sticker_thumb);
            // sameAs needs equal size and equal pixels, so the cell must hold the asset at full
            // size, not a downsampled copy. Using position 1 also needs at least two stickers in
            // every folder.
            assertTrue(((BitmapDrawable) cell.getDrawable()).getBitmap().sameAs(asset(activity, activity.stickerAdapter.items.get(1))));
        }
    }

    @Test
    public void pickedStickerReturnsToTheEditorAsASticker() throws Exception {
        BitmapHolder.selectedBitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        edit.stickerTab.performClick();
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // 12 is the request code the sticker tab starts the picker with; the result is routed back
        // to the editor under that code.
        assertEquals(12, started.requestCode);

        // Built from the same intent the editor sent, so its result can be handed back to the
        // editor below.
        StickerListActivity list = Robolectric.buildActivity(StickerListActivity.class, started.intent).setup().get();
        shadowOf(getMainLooper()).idle();
        String path = list.stickerAdapter.items.get(0);
        list.stickerRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(list.isFinishing());
        assertEquals(RESULT_OK, shadowOf(list).getResultCode());
        // The tapped sticker's image comes back through the static field, not the result intent.
        assertTrue(StickerListActivity.stickerBitmap.sameAs(asset(list, path)));
        // A picture over the bounds is halved until it fits: 96 px in 40 px gives 24 px.
        assertEquals(24, BitmapLoader.loadBitmap(list, new int[]{40, 40}, path).getWidth());

        // Delivers the picker's result to the editor the way the framework would, which adds one
        // sticker view and selects it.
        shadowOf(edit).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(1, EditActivity.stickerViews.size());
        assertSame(EditActivity.stickerViews.get(0), EditActivity.currentSticker);
    }
}
