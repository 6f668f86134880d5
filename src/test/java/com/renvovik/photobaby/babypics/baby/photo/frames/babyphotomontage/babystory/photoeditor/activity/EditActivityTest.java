/*
 * Tests the editor screen (EditActivity), reached the way the app reaches it. setUp builds the
 * frames screen, presses done to get the started intent, then replaces BitmapHolder.selectedBitmap
 * with a 200x150 PHOTO-coloured bitmap before building the editor from that intent. The tests
 * drive tabs, sliders, recyclers and touches, then read the GPU filter chain, layout margins,
 * sticker state and the saved file. EditActivity.currentSticker, panelMain and panelAlt are
 * static, so setUp resets the current sticker, and the helpers idle the main looper after each
 * step so posted work runs.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.MainActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.Sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import unnamed.BitmapHolder;
import unnamed.BrightnessFilter;
import unnamed.FilterGroup;
import unnamed.ToneFilter;
import unnamed.VignetteFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * The photo's fill colour. Finding it at (5,5) of the saved file shows that the photo itself
     * was drawn there.
     */
    static final int PHOTO = Color.rgb(200, 100, 50);
    MainActivity frames;
    EditActivity edit;

    @Before
    public void setUp() {
        AdManager.instance = null;
        EditActivity.currentSticker = null;
        SubActivity.previewBitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        frames = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        // The frames screen's done button opens the editor; the photo is the test's own.
        frames.doneButton.performClick();
        Intent next = shadowOf(frames).getNextStartedActivity();
        // Set after done has run, because done stores its own capture in this field. The editor
        // then loads this 200x150 photo in its place.
        BitmapHolder.selectedBitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        BitmapHolder.selectedBitmap.eraseColor(PHOTO);
        edit = Robolectric.buildActivity(EditActivity.class, next).setup().get();
        idle(0);
    }

    static void idle(long ms) {
        // idleFor moves the virtual clock forward and runs every task due by then. A value of 0
        // runs only tasks that are already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void tap(RecyclerView list, int position) {
        // Fails with a NullPointerException if the row is not laid out, because the view holder
        // lookup then returns null.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }

    // Sends a touch to mainlayout, which hands it to the stickers over the photo
    void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        edit.mainLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    void drag(float x, float y, float toX, float toY) {
        // When the start and end points match, this sequence acts as a tap: DOWN, a zero-length
        // MOVE, then UP at one point.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        idle(0);
    }

    int margin() {
        // The photo's left inset inside the background. The tests below expect 25 with a colour or
        // image background and 0 with none.
        return ((RelativeLayout.LayoutParams) edit.gpuImageView.getLayoutParams()).leftMargin;
    }

    static int centerPixel(View view) {
        // The view draws only itself and its children into a bitmap of its own size. A view that
        // is not laid out has size zero, and createBitmap then throws.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void slidersRebuildTheChainAndEffectsSetALookup() {
        // The editor sizes its main layout to the photo, here the 200x150 bitmap from setUp.
        assertEquals(200, edit.mainLayout.getWidth());
        assertEquals(150, edit.mainLayout.getHeight());
        edit.adjustTab.performClick();
        assertEquals(View.VISIBLE, edit.adjustSubPanel.getVisibility());
        // Adjust opens on the brightness panel, and picking vignette changes which panel is the
        // visible one.
        assertEquals(View.VISIBLE, edit.brightnessPanel.getVisibility());
        edit.vignetteTab.performClick();
        assertEquals(View.GONE, edit.brightnessPanel.getVisibility());
        assertEquals(View.VISIBLE, edit.vignettePanel.getVisibility());

        edit.brightnessSeek.setProgress(0);
        // Every slider change rebuilds the group, so the list is fetched again after later changes
        // instead of being reused.
        List<GPUImageFilter> chain = ((FilterGroup) edit.gpuImageView.filter).filters;
        // Seven filters in a fixed order: brightness at 0, the temperature tone at 3, the
        // highlight and shadow tones at 4 and 5, and vignette at 6.
        assertEquals(7, chain.size());
        BrightnessFilter brightness = (BrightnessFilter) chain.get(0);
        assertEquals(1.6f, brightness.brightness, 1e-4f);
        // Also checks that the value was written into the filter's uniform map at its location,
        // not only into the field.
        assertEquals(1.6f, brightness.floats.get(brightness.uniformLocation), 1e-4f);
        edit.temperatureSeek.setProgress(0);
        edit.vignetteSeek.setProgress(10);
        chain = ((FilterGroup) edit.gpuImageView.filter).filters;
        // Pins the exact values for temperature progress 0 and vignette progress 10, so any change
        // to the mapping fails here.
        assertEquals(3800f, ((ToneFilter) chain.get(3)).temperature, 0f);
        VignetteFilter vignette = (VignetteFilter) chain.get(6);
        assertEquals(0.3f, vignette.start, 1e-4f);
        assertEquals(0.7f, vignette.end, 1e-4f);
        // Highlights and shadows each have a tone filter of their own.
        edit.highlightSeek.setProgress(5);
        edit.shadowsSeek.setProgress(2);
        chain = ((FilterGroup) edit.gpuImageView.filter).filters;
        ToneFilter highlight = (ToneFilter) chain.get(4);
        ToneFilter shadows = (ToneFilter) chain.get(5);
        // The highlight tone (progress 5) and the shadow tone (progress 2) have different curve
        // ends, so swapping chain positions 4 and 5 would fail.
        assertEquals(0.6f, highlight.curveLow, 1e-4f);
        assertEquals(0.08f, highlight.curveHigh, 1e-4f);
        assertEquals(0.92f, shadows.curveLow, 1e-4f);
        assertEquals(0.16f, shadows.curveHigh, 1e-4f);

        // Effects: thumbnails from assets effects/, the default one chosen; a tap sets its lookup.
        edit.filterTab.performClick();
        idle(0);
        assertEquals(View.VISIBLE, edit.filterSubPanel.getVisibility());
        assertEquals(View.GONE, edit.adjustPanel.getVisibility());
        // The count follows the number of files in the effects asset folder.
        assertEquals(3, edit.filterRecycler.getAdapter().getItemCount());
        tap(edit.filterRecycler, 1);
        // After an effect tap the view's filter is a lookup filter and no longer the FilterGroup,
        // so a cast to FilterGroup would now fail.
        GPUImageLookupFilter lookup = (GPUImageLookupFilter) edit.gpuImageView.filter;
        assertEquals(64, lookup.bitmap.getWidth());
    }

    @Test
    public void backgroundsInsetThePhotoAndNoneRemovesIt() {
        edit.colorTab.performClick();
        idle(0);
        // Position 2 is the first plain colour, after 0 (none) and 1 (picker). It sets colour c1
        // and insets the photo by 25.
        tap(edit.colorRecycler, 2);
        assertEquals(edit.getResources().getColor(R.color.c1),
                ((ColorDrawable) edit.backgroundLayout.getBackground()).getColor());
        assertEquals(25, margin());
        tap(edit.colorRecycler, 0);
        assertEquals(0, margin());

        // Item 1 opens the picker; OK gives the picked colour (white at first).
        tap(edit.colorRecycler, 1);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The idle after the click lets the dialog's handler run before the background is read.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Color.WHITE, ((ColorDrawable) edit.backgroundLayout.getBackground()).getColor());
        assertEquals(25, margin());

        edit.imageTab.performClick();
        idle(0);
        // In the image list, position 0 also removes the background, and position 3 sets an image
        // background that is not a ColorDrawable, again with the 25 inset.
        tap(edit.imageRecycler, 0);
        assertEquals(0, margin());
        tap(edit.imageRecycler, 3);
        assertEquals(25, margin());
        assertFalse(edit.backgroundLayout.getBackground() instanceof ColorDrawable);
    }

    StickerView addGridSticker(int position) {
        edit.styleTab1.performClick();
        idle(0);
        assertEquals(View.VISIBLE, edit.stickerRecycler.getVisibility());
        tap(edit.stickerRecycler, position);
        idle(0);
        // The newly added sticker is the last child of stickerLayout.
        return (StickerView) edit.stickerLayout.getChildAt(edit.stickerLayout.getChildCount() - 1);
    }

    @Test
    public void gridStickerIsTintedAndFadedFromTheStickerPanel() {
        StickerView sticker = addGridSticker(0);
        // The new sticker becomes the current one in edit mode, and the alternate panel shows at
        // once. The main panel hides only after a delay, hence idle(500).
        assertSame(sticker, EditActivity.currentSticker);
        assertTrue(sticker.inEdit);
        assertEquals(View.VISIBLE, EditActivity.panelAlt.getVisibility());
        idle(500);
        assertEquals(View.GONE, EditActivity.panelMain.getVisibility());

        tap(edit.stickerEditRecycler, 0);
        // Item 0 of the edit list should tint the sticker so that its centre pixel has colour c1.
        assertEquals(edit.getResources().getColor(R.color.c1), centerPixel(sticker));
        edit.opacitySeek.setProgress(50);
        // Opacity progress 50 gives an alpha of 0.5 on the view.
        assertEquals(0.5f, sticker.getAlpha(), 1e-4f);

        // img_d_01 closes the panel and ends the edit.
        edit.findViewById(R.id.img_d_01).performClick();
        idle(500);
        assertFalse(sticker.inEdit);
        assertEquals(View.VISIBLE, EditActivity.panelMain.getVisibility());
        assertEquals(View.GONE, EditActivity.panelAlt.getVisibility());

        // A newer (lower) sticker takes the edit; touching the first, above it, takes it back.
        StickerView second = addGridSticker(1);
        assertSame(second, EditActivity.currentSticker);
        assertEquals(View.VISIBLE, EditActivity.panelAlt.getVisibility());
        drag(100, 45, 100, 45);
        assertSame(sticker, EditActivity.currentSticker);
        assertTrue(sticker.inEdit);
        assertFalse(second.inEdit);
    }

    @Test
    public void gridStickerLayerCoversATallPhotoWhileTheGridIsOpen() {
        // A photo as tall as the frames screen gives: the open grid must not squeeze its area.
        BitmapHolder.selectedBitmap = Bitmap.createBitmap(180, 280, Bitmap.Config.ARGB_8888);
        // Built with no intent, unlike in setUp, so this start comes without the frames screen's
        // extras.
        edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle(0);
        addGridSticker(0);
        // The sticker layer and main layout keep the full 180x280 photo size while the grid
        // recycler is visible.
        assertEquals(180, edit.stickerLayout.getWidth());
        assertEquals(280, edit.stickerLayout.getHeight());
        assertEquals(280, edit.mainLayout.getHeight());
    }

    @Test
    public void touchMovesScalesAndDeletesASticker() {
        StickerView sticker = addGridSticker(0);
        // As used below, pairs 0-1 and 4-5 are opposite corners, and index 2 minus index 0 is the
        // width.
        float[] c = sticker.corners();
        // Drag from the middle moves it by the drag.
        drag(100, 75, 110, 80);
        float[] moved = sticker.corners();
        assertEquals(c[0] + 10, moved[0], 0.01f);
        assertEquals(c[1] + 5, moved[1], 0.01f);

        // The corner handle, dragged twice as far from the centre, doubles the size.
        float cx = (moved[0] + moved[4]) / 2;
        float cy = (moved[1] + moved[5]) / 2;
        // The target is corner + (corner - centre), so the handle ends twice as far from the
        // centre. For example, a centre at 100 and a corner at 130 give 160.
        drag(moved[4], moved[5], 2 * moved[4] - cx, 2 * moved[5] - cy);
        float[] scaled = sticker.corners();
        assertEquals(2 * (moved[2] - moved[0]), scaled[2] - scaled[0], 0.1f);

        // A tap off the sticker reaches the canvas and ends the edit; a tap on it edits it again,
        // and then its delete handle removes it.
        drag(1, 149, 1, 149);
        assertFalse(sticker.inEdit);
        drag(cx, cy, cx, cy);
        assertTrue(sticker.inEdit);
        // Corner 0 carries the delete handle, so a tap there removes the sticker and leaves the
        // layer empty.
        drag(scaled[0], scaled[1], scaled[0], scaled[1]);
        assertEquals(0, edit.stickerLayout.getChildCount());
    }

    @Test
    public void saveWritesMainLayoutAndOpensTheSavedPicture() {
        // The sticker's centre colour is read before saving and is expected at the centre of the
        // saved image.
        int stickerColor = centerPixel(addGridSticker(0));

        edit.saveButton.performClick();
        assertEquals(View.VISIBLE, edit.progressLayout.getVisibility());
        // Save takes the current sticker out of edit mode before writing.
        assertFalse(EditActivity.currentSticker.inEdit);
        // Save finishes after a delay. 1500 ms of virtual time lets it write the file and start
        // the next screen.
        idle(1500);

        Intent shown = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShowImgActivity.class.getName(), shown.getComponent().getClassName());
        // The path arrives in the img extra. Its folder is named after app_name and sits directly
        // inside DCIM.
        File file = new File(shown.getStringExtra("img"));
        assertEquals(edit.getString(R.string.app_name), file.getParentFile().getName());
        assertEquals("DCIM", file.getParentFile().getParentFile().getName());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(edit.mainLayout.getWidth(), saved.getWidth());
        assertEquals(edit.mainLayout.getHeight(), saved.getHeight());
        assertEquals(PHOTO, saved.getPixel(5, 5));
        assertEquals(stickerColor, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // A save finishes both the editor and the frames screen.
        assertTrue(edit.isFinishing());
        assertTrue(frames.isFinishing());
        assertEquals(View.GONE, edit.progressLayout.getVisibility());
    }

    @Test
    public void failedSaveOpensNoPicture() throws Exception {
        // A file stands where the pictures folder should be, so nothing can be written there.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), edit.getString(R.string.app_name));
        // DCIM is created first so that createNewFile can put a plain file where the app's folder
        // would go.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        edit.saveButton.performClick();
        idle(1500);
        assertNull(shadowOf(edit).getNextStartedActivity());
        // The failure shows this toast, starts no activity and still finishes the editor.
        assertEquals("Some Problem", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }
}
