/*
 * Drives the eraser screen RemoveDataActivity by pushing MotionEvents into its drawingView and
 * pressing its mode buttons. Checks then read pixels straight from editBitmap and baseBitmap and
 * the state of the undo and redo buttons. setUp draws the photo and hands it over through the
 * static SubActivity.capturedBitmap before starting the activity. The controller is kept so a test
 * can destroy the first visit and start another. Event times come from an increasing counter, so
 * every event is later than the one before.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.MainActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.ImgD.SelectImageActivityTest;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity.SubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The eraser screen from the crop screen's hand-over: a 200x120 photo, red with a near-red patch
 * and a blue strip on the right.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveDataActivityTest {
    /**
     * RED is not pure red; the near-red patch (215, 90, 60) differs from it by at most 15 per
     * channel, while BLUE differs widely.
     */
    static final int RED = Color.rgb(200, 100, 50);
    static final int BLUE = Color.rgb(30, 60, 200);
    ActivityController<RemoveDataActivity> controller;
    RemoveDataActivity a;
    /**
     * Next event time; send and send2 take it and then add one.
     */
    long time;

    /** Plays the gallery: one picture, the file "picked.png", with its path and no rotation. */
    public static class Gallery extends SelectImageActivityTest.Media {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // MatrixCursor.addRow needs exactly one value per column, so this answers only
            // one-column queries: orientation 0, or the file's path.
            cursor.addRow(new Object[]{projection[0].equals("orientation") ? 0 : file().getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // ParcelFileDescriptor.open throws FileNotFoundException while picked.png is missing,
            // which makes the first pick in the gallery test fail.
            return ParcelFileDescriptor.open(file(), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        File file() {
            // The provider's context shares the app's cache directory, where the test writes
            // picked.png through the activity.
            return new File(getContext().getCacheDir(), "picked.png");
        }
    }

    @Before
    public void setUp() {
        AdManager.instance = null;
        SubActivity.previewBitmap = null;
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(RED);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(215, 90, 60));
        // The patch touches the surrounding red, so a fill started in the red reaches it; the blue
        // strip covers x 150 to 200 in full height.
        canvas.drawRect(20, 80, 60, 110, paint);
        paint.setColor(BLUE);
        canvas.drawRect(150, 0, 200, 120, paint);
        SubActivity.capturedBitmap = photo;
        // The activity takes its photo from capturedBitmap while starting, so the field must be
        // set first.
        controller = Robolectric.buildActivity(RemoveDataActivity.class, new Intent()).setup();
        a = controller.get();
    }

    void send(int action, float x, float y) {
        // Down time 0 and a rising event time; one pointer, no meta state.
        a.drawingView.dispatchTouchEvent(MotionEvent.obtain(0, time++, action, x, y, 0));
    }

    /** Two fingers, the second 100 px right of the first plus spread. */
    void send2(int action, float x, float y, float spread) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x;
        coords[0].y = y;
        coords[1].x = x + 100 + spread;
        coords[1].y = y;
        // Two pointers with ids 0 and 1; precision 1, and device, edge flags, source and flags all
        // 0.
        a.drawingView.dispatchTouchEvent(MotionEvent.obtain(0, time++, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A finger stroke through image points (x, y pairs); the brush draws touchOffset above the finger. */
    void stroke(float... p) {
        send(MotionEvent.ACTION_DOWN, p[0], p[1] + a.touchOffset);
        for (int i = 2; i < p.length; i += 2) {
            send(MotionEvent.ACTION_MOVE, p[i], p[i + 1] + a.touchOffset);
        }
        // ACTION_UP repeats the last point so the stroke ends where it was drawn.
        send(MotionEvent.ACTION_UP, p[p.length - 2], p[p.length - 1] + a.touchOffset);
    }

    int px(int x, int y) {
        return a.editBitmap.getPixel(x, y);
    }

    void click(int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void eraseStrokeUndoRedo() {
        assertEquals(RED, px(70, 30));
        // The stroke runs along y 30, so (70, 100) stays untouched.
        stroke(20, 30, 70, 30, 120, 30);
        assertEquals(0, Color.alpha(px(70, 30)));
        assertEquals(RED, px(70, 100));
        assertTrue(a.undoButton.isEnabled());

        click(R.id.undoBtn);
        assertEquals(RED, px(70, 30));
        assertFalse(a.undoButton.isEnabled());
        assertTrue(a.redoButton.isEnabled());

        click(R.id.redoBtn);
        assertEquals(0, Color.alpha(px(70, 30)));
        assertTrue(a.undoButton.isEnabled());
        assertFalse(a.redoButton.isEnabled());
    }

    @Test
    public void magicTapClearsConnectedSimilarColour() {
        click(R.id.targetAreaBtn);
        assertEquals(4, a.mode);
        // Tap modes add touchOffsetY, not touchOffset as strokes do.
        send(MotionEvent.ACTION_DOWN, 100, 60 + a.touchOffsetY);
        send(MotionEvent.ACTION_UP, 100, 60 + a.touchOffsetY);
        // 300 ms of looper time lets the fill's posted work land before pixels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, px(100, 60));
        // (40, 95) lies in the near-red patch, connected to the tapped red; the blue strip differs
        // in colour, so it survives.
        assertEquals(0, px(40, 95));
        assertEquals(BLUE, px(175, 60));
        // The whole fill is one history entry, recorded with mode 6.
        assertEquals(1, a.strokePathList.size());
        assertEquals(6, (int) a.strokeModes.get(0));

        // The red reaches the left edge and the blue strip the right one: both edge columns clear.
        assertEquals(0, px(0, 60));
        // A tap on the blue strip clears it up to the last column.
        send(MotionEvent.ACTION_DOWN, 175, 60 + a.touchOffsetY);
        send(MotionEvent.ACTION_UP, 175, 60 + a.touchOffsetY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, px(199, 60));
    }

    @Test
    public void galleryPickOnALaterVisitShowsThePickedPicture() throws Exception {
        // The first visit ends: onDestroy saves its edit.
        controller.pause().stop().destroy();
        // The provider is registered only now, so the first visit never reads it.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        a = Robolectric.buildActivity(RemoveDataActivity.class, new Intent()).setup().get();
        // A picture that can't be opened (its file is not there yet) leaves the current one.
        pickFromGallery("content://gallery/1");
        // The second visit starts from the same unedited photo.
        assertEquals(RED, px(70, 30));
        stroke(20, 30, 70, 30, 120, 30);
        assertEquals(0, Color.alpha(px(70, 30)));

        Bitmap yellow = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        yellow.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(new File(a.getCacheDir(), "picked.png"))) {
            yellow.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickFromGallery("content://gallery/1");
        // The 600 x 400 picture replaces the edit and keeps its 1.5 ratio, whatever size it is
        // shown at.
        assertEquals(Color.YELLOW, px(a.editBitmap.getWidth() / 2, a.editBitmap.getHeight() / 2));
        assertEquals(1.5f, a.editBitmap.getWidth() / (float) a.editBitmap.getHeight(), 0.02f);
    }

    void pickFromGallery(String uri) {
        click(R.id.newBtn);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds the pick result back to the activity as a gallery would return it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    @Test
    public void lassoKeepsInsideAndResetRestoresAll() {
        click(R.id.lassoBtn);
        // An outline that a second finger cancels is not part of the next lasso.
        send(MotionEvent.ACTION_DOWN, 10, 10 + a.touchOffset);
        send(MotionEvent.ACTION_MOVE, 40, 10 + a.touchOffset);
        send(MotionEvent.ACTION_MOVE, 40, 40 + a.touchOffset);
        // Pointer index 1 is packed into the action's index bits.
        send2(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 40 + a.touchOffset, 0);
        send2(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 40 + a.touchOffset, 0);
        send(MotionEvent.ACTION_UP, 40, 40 + a.touchOffset);
        // The cancelled outline cut nothing: (35, 15) is still red.
        assertEquals(RED, px(35, 15));
        // Lasso rectangle x 50 to 170, y 30 to 90: the inside is kept, including part of the blue
        // strip, and everything outside turns transparent.
        stroke(50, 30, 170, 30, 170, 90, 50, 90, 50, 30);
        assertEquals(RED, px(100, 60));
        assertEquals(BLUE, px(160, 60));
        assertEquals(0, px(20, 10));
        assertEquals(0, px(35, 15));
        assertEquals(0, px(180, 110));

        click(R.id.resetBtn);
        // Reset brings back every pixel and empties the history, so undo is disabled.
        assertEquals(RED, px(20, 10));
        assertEquals(BLUE, px(180, 110));
        assertEquals(0, a.strokePathList.size());
        assertFalse(a.undoButton.isEnabled());
    }

    @Test
    public void restorePaintsBackAndShareHandsOverCutOut() {
        // Erases a line across almost the whole width at y 60.
        stroke(5, 60, 100, 60, 195, 60);
        click(R.id.restoreBtn);
        assertEquals(2, a.mode);
        // Erased parts show the photo under a green tint while restoring.
        int tinted = px(170, 60);
        assertEquals(255, Color.alpha(tinted));
        assertTrue(Color.green(tinted) > Color.blue(tinted));
        stroke(20, 60, 60, 60, 100, 60);
        // The restore stroke runs from x 20 to x 100, bringing (60, 60) back to the photo's red.
        assertEquals(RED, px(60, 60));

        click(R.id.shareBtn);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The preview holds the real cut-out: restored red stays, and the erased (170, 60) is
        // transparent with no tint.
        Bitmap preview = SubActivity.previewBitmap;
        assertEquals(RED, preview.getPixel(60, 60));
        assertEquals(0, preview.getPixel(170, 60));

        click(R.id.eraseBtn);
        // Back in erase mode the tint is gone: erased pixels are transparent again.
        assertEquals(0, px(170, 60));
        assertEquals(RED, px(60, 60));
    }

    @Test
    public void historyKeepsTenStepsAndBurnsTheOldestIntoTheBase() {
        // Progress 0 gives the thinnest brush, so strokes 17 px apart never overlap.
        a.widthSeekBar.setProgress(0);
        for (int i = 0; i < 11; i++) {
            // Eleven strokes at x 15, 32 and so on, up to 185 in the blue strip.
            stroke(15 + 17 * i, 60, 16 + 17 * i, 60);
        }
        assertEquals(10, a.strokePathList.size());
        // History keeps 10 entries, so the 11th stroke pushes the first one, at x 15, into
        // baseBitmap; the stroke at x 32 is still in history.
        assertEquals(0, a.baseBitmap.getPixel(15, 60));
        assertEquals(RED, a.baseBitmap.getPixel(32, 60));
        for (int i = 0; i < 10; i++) {
            click(R.id.undoBtn);
        }
        // Ten undos remove every stroke still in history, but the burnt-in first stroke stays
        // erased.
        assertEquals(0, px(15, 60));
        assertEquals(RED, px(32, 60));
        assertEquals(BLUE, px(185, 60));
        assertFalse(a.undoButton.isEnabled());
    }

    @Test
    public void similarColourTolerance() {
        a.tolerance = 25;
        assertTrue(a.isSimilarColor(RED, Color.rgb(220, 90, 60)));
        assertTrue(a.isSimilarColor(RED, Color.rgb(225, 75, 75)));
        assertTrue(a.isSimilarColor(RED, Color.argb(10, 200, 100, 50)));
        assertFalse(a.isSimilarColor(RED, Color.rgb(226, 100, 50)));
        assertFalse(a.isSimilarColor(RED, Color.rgb(200, 100, 24)));
        assertFalse(a.isSimilarColor(0, 0));
        assertFalse(a.isSimilarColor(RED, 0));
    }

    @Test
    public void secondFingerCancelsOnlyAShortStroke() {
        // 20 moves make a stroke long enough that a second finger goes on drawing.
        send(MotionEvent.ACTION_DOWN, 10, 20 + a.touchOffset);
        for (int x = 10; x < 110; x += 5) {
            send(MotionEvent.ACTION_MOVE, x, 20 + a.touchOffset);
        }
        // After 20 moves the stroke counts as long, so a second finger moving to x 145 extends it.
        send2(MotionEvent.ACTION_MOVE, 145, 20 + a.touchOffset, 0);
        send(MotionEvent.ACTION_UP, 145, 20 + a.touchOffset);
        assertEquals(1, a.strokePathList.size());
        assertEquals(0, px(145, 20));

        // A short stroke is dropped when the second finger lands; both fingers then zoom.
        float y = 90 + a.touchOffset;
        send(MotionEvent.ACTION_DOWN, 80, y);
        send(MotionEvent.ACTION_MOVE, 120, y);
        assertEquals(0, px(100, 90));
        send2(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120, y, 0);
        // The second finger lands on a stroke of one move, so the stroke is dropped and its pixels
        // come back.
        assertEquals(RED, px(100, 90));
        // The finger gap grows from 100 to 200 px, which doubles the zoom.
        send2(MotionEvent.ACTION_MOVE, 120, y, 100);
        send2(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120, y, 100);
        send(MotionEvent.ACTION_UP, 120, y);
        assertEquals(1, a.strokePathList.size());
        assertEquals(RED, px(100, 90));
        assertEquals(2.0f, a.getZoom(), 0.01f);
    }
}
