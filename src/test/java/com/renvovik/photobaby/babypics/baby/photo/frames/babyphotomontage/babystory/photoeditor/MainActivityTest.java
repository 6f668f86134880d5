/*
 * Tests the frames screen (MainActivity) under Robolectric with native graphics, reaching its
 * views through package-visible fields. Before each activity is built, setUp clears the shared
 * statics AdManager.instance and BitmapHolder.selectedBitmap and puts a blue square in
 * SubActivity.previewBitmap, so every test starts from the same state. The tests tap frames on
 * both tabs, send one- and two-finger gestures to the portrait area and read the photo's image
 * matrix, then press done and check the captured bitmap and the next screen.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity.EditActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity.SubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BitmapHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void setUp() {
        // Static fields outlive a single test in the same JVM, so they are reset before the
        // activity is built.
        AdManager.instance = null;
        BitmapHolder.selectedBitmap = null;
        // The eraser's cut-out: a 60x60 blue square.
        SubActivity.previewBitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        SubActivity.previewBitmap.eraseColor(Color.BLUE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever the activity posted to the main looper while it was created, before any
        // test touches the screen.
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the first frame of the list and returns that frame's asset, decoded. */
    private Bitmap tapFirstFrame() throws Exception {
        // findViewHolderForAdapterPosition returns null when row 0 is not laid out, so the test
        // then fails here with a NullPointerException.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Decodes the same asset path that the adapter holds, so sameAs compares the displayed
        // frame pixel by pixel.
        return BitmapFactory.decodeStream(activity.getAssets().open(activity.adapter.framePaths[0]));
    }

    private static Bitmap shown(ImageView view) {
        // If the view holds a drawable other than BitmapDrawable, the cast throws and the test
        // fails.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void frameTapFramesTheVisibleAreaOfEachTab() throws Exception {
        // Portrait is the starting tab. Its paths sit under the P asset folder, and a tap fills
        // frameImage2 while the landscape frameImage stays empty.
        assertTrue(activity.adapter.framePaths[0].startsWith("P/"));
        Bitmap frame = tapFirstFrame();
        assertTrue(shown(activity.frameImage2).sameAs(frame));
        assertNull(activity.frameImage.getDrawable());

        activity.landscapeTab.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals(View.GONE, activity.mainLayout2.getVisibility());
        // The landscape tab reloads the adapter from the L asset folder, so the item count equals
        // that folder's listing.
        assertEquals(activity.getAssets().list("L").length, activity.recyclerView.getAdapter().getItemCount());
        for (String path : activity.adapter.framePaths) {
            assertTrue(path, path.startsWith("L/"));
        }
        frame = tapFirstFrame();
        assertTrue(shown(activity.frameImage).sameAs(frame));
    }

    @Test
    public void oneFingerDragMovesThePhotoByTheDrag() {
        long t = SystemClock.uptimeMillis();
        // Sent to the area, so the frame view over the photo lets the touch through.
        activity.mainLayout2.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.mainLayout2.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 40, 30, 0));
        float[] v = new float[9];
        activity.mainImage2.getImageMatrix().getValues(v);
        // The drag goes from (10,10) to (40,30). That gives a translation of 30 at matrix index 2
        // and 20 at index 5, which assumes the photo starts untranslated.
        assertEquals(30f, v[2], 0.01f);
        assertEquals(20f, v[5], 0.01f);
    }

    /** Sends a two-finger event, finger 0 at (x0, y0) and finger 1 at (x1, y1), to the portrait area. */
    private void twoFingers(int action, double x0, double y0, double x1, double y1) {
        // Pointer ids 0 and 1 let the view follow each finger across the DOWN, POINTER_DOWN and
        // MOVE events.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = (float) x0;
        coords[0].y = (float) y0;
        coords[1].x = (float) x1;
        coords[1].y = (float) y1;
        // The arguments after coords are metaState 0, buttonState 0, x and y precision 1, deviceId
        // 0, edgeFlags 0, source 0 and flags 0.
        activity.mainLayout2.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchScalesWithoutTurningAndATwistTurnsTwice() {
        activity.mainLayout2.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 140, 100, 0));
        // The action is ORed with pointer index 1 shifted into the index bits, which marks finger
        // 1 as the finger going down.
        twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 100, 60, 100);
        // Spread from 80 to 120 px on a level line, about the midpoint (100, 100).
        twoFingers(MotionEvent.ACTION_MOVE, 160, 100, 40, 100);
        float[] v = new float[9];
        activity.mainImage2.getImageMatrix().getValues(v);
        // The finger distance goes from 80 to 120, so the scale is 120/80 = 1.5. v[3] is the sine
        // term and stays 0 because the line between the fingers stays level.
        assertEquals(1.5f, v[0], 0.001f);
        assertEquals(0f, v[3], 0.001f);

        // Back to 80 px, twisted by 30 degrees: the photo turns by 60.
        double c = 40 * Math.cos(Math.toRadians(30)), s = 40 * Math.sin(Math.toRadians(30));
        // The fingers sit at plus and minus (c, s) around (100,100), so they are 80 px apart again
        // and only the angle of the line changes.
        twoFingers(MotionEvent.ACTION_MOVE, 100 + c, 100 + s, 100 - c, 100 - s);
        activity.mainImage2.getImageMatrix().getValues(v);
        // atan2 of the sine term v[3] over the cosine term v[0] gives the rotation angle whatever
        // the scale is.
        assertEquals(60.0, Math.toDegrees(Math.atan2(v[3], v[0])), 0.1);
    }

    @Test
    public void doneOpensEditorWithTheCapture() throws Exception {
        // Pixel (0,0) of the frame asset is compared with capture pixel (2,2) below, which assumes
        // the frame's edge colour covers that corner.
        int frameColor = tapFirstFrame().getPixel(0, 0);
        activity.doneButton.performClick();

        Bitmap capture = BitmapHolder.selectedBitmap;
        // The capture has the portrait area's size. The frame is at its edge, the blue 60x60
        // cut-out is at (40,40), and the background at (100,100) is white.
        assertEquals(activity.mainLayout2.getWidth(), capture.getWidth());
        assertEquals(frameColor, capture.getPixel(2, 2));
        assertEquals(Color.BLUE, capture.getPixel(40, 40));
        assertEquals(Color.WHITE, capture.getPixel(100, 100));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
    }
}
