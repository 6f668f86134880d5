/*
 * Drives the crop screen the way the image picker opens it. writeJpeg writes a picture with known
 * coloured quarters, and openCrop launches MyCropView with that file's Uri list. The tests then
 * rotate, drag the crop frame and save, and check the bitmap handed over in
 * SubActivity.capturedBitmap and the next screen started. Native graphics mode makes Bitmap,
 * Canvas and JPEG coding work on real pixels. setUp opens a SelectImageActivity first, so saving
 * can be checked to finish the picker too, and its files directory holds the written picture.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.CropData.CropView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E.RemoveDataActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.ImgD.SelectImageActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity.SubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import unnamed.ClickUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCropViewTest {
    SelectImageActivity picker;
    File file;

    @Before
    public void setUp() {
        AdManager.instance = null;
        // capturedBitmap is static; clearing it ensures the save check reads only this test's
        // result.
        SubActivity.capturedBitmap = null;
        // As SubActivity's Gallery leaves it, with the picker open.
        ClickUtils.active = true;
        picker = Robolectric.buildActivity(SelectImageActivity.class, new Intent().putExtra("max", 1)).setup().get();
    }

    // Writes a w x h JPEG: red, green and blue quarters, the bottom-right quarter noise.
    void writeJpeg(int w, int h) throws Exception {
        Bitmap image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        Random random = new Random(1);
        // Evaluated left to right as ((w / 2) * h) / 2, which equals the quarter's pixel count for
        // the even sizes used here: 1200 x 1800 gives 540000.
        int[] noise = new int[w / 2 * h / 2];
        for (int i = 0; i < noise.length; i++) {
            // The high byte makes every noise pixel opaque, and the fixed seed writes the same
            // file each run; noise hardly compresses, which keeps the 1200 x 1800 file above
            // 307200 bytes.
            noise[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        // A stride of w / 2 with origin (w / 2, h / 2) fills exactly the bottom-right quarter.
        image.setPixels(noise, 0, w / 2, w / 2, h / 2, w / 2, h / 2);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        Canvas canvas = new Canvas(image);
        canvas.drawRect(0, 0, w / 2, h / 2, paint);
        paint.setColor(Color.GREEN);
        canvas.drawRect(w / 2, 0, w, h / 2, paint);
        file = new File(picker.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    // Opens the crop screen with the picker's intent.
    MyCropView openCrop() {
        Intent intent = new Intent(picker.getApplicationContext(), MyCropView.class);
        intent.putParcelableArrayListExtra("imageUriArr", new ArrayList<>(Collections.singletonList(Uri.fromFile(file))));
        MyCropView crop = Robolectric.buildActivity(MyCropView.class, intent).setup().get();
        // Runs work the crop screen posted during setup, such as loading the picture, before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with meta state 0, timed now.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    void assertRed(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        // Loose thresholds absorb JPEG colour shifts; the pixel in hex is the failure message.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
    }

    @Test
    public void rotateCropAndSave() throws Exception {
        writeJpeg(1200, 1800);
        long picked = file.length();
        assertTrue(picked > 307200);
        MyCropView crop = openCrop();
        // The picked picture stays as it is; a smaller copy goes to the cache.
        assertEquals(picked, file.length());
        File copy = new File(crop.getCacheDir(), file.getName());
        // The screen reads a shrunken copy in its cache directory, and crop.bitmap has the copy's
        // width.
        assertTrue(copy.length() < 307200);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(copy.getPath(), bounds);
        assertEquals(crop.bitmap.getWidth(), bounds.outWidth);

        int w = crop.bitmap.getWidth(), h = crop.bitmap.getHeight();
        // r1 turns the picture a quarter clockwise, so width and height swap.
        crop.findViewById(R.id.r1).performClick();
        assertEquals(h, crop.bitmap.getWidth());
        assertEquals(w, crop.bitmap.getHeight());

        // Turned clockwise, the red quarter is top right: drag the frame's bottom-left corner to the middle.
        View view = crop.findViewById(R.id.cropImageView);
        Bitmap shown = crop.bitmap;
        // Fit-centre mapping from bitmap to view coordinates: for example, a 1800 x 1200 bitmap in
        // a 900 x 900 view gives scale 0.5, left 0 and top 150.
        float scale = Math.min((float) view.getWidth() / shown.getWidth(), (float) view.getHeight() / shown.getHeight());
        float left = (view.getWidth() - shown.getWidth() * scale) / 2, top = (view.getHeight() - shown.getHeight() * scale) / 2;
        float midX = left + shown.getWidth() * scale / 2, midY = top + shown.getHeight() * scale / 2;
        // Grabs the frame's bottom-left corner, passes through a midway point, and releases at the
        // image centre, leaving the frame on the top-right quarter.
        touch(view, MotionEvent.ACTION_DOWN, left, top + shown.getHeight() * scale);
        touch(view, MotionEvent.ACTION_MOVE, (left + midX) / 2, midY + shown.getHeight() * scale / 4);
        touch(view, MotionEvent.ACTION_MOVE, midX, midY);
        touch(view, MotionEvent.ACTION_UP, midX, midY);

        crop.findViewById(R.id.save).performClick();
        Bitmap result = SubActivity.capturedBitmap;
        // The source is 1200 x 1800; turned, it is 1800 x 1200, and its top-right quarter keeps
        // the 1.5 ratio.
        assertEquals(1.5f, (float) result.getWidth() / result.getHeight(), 0.02f);
        // A 4-pixel inset keeps the checks off edge pixels that scaling and JPEG blur.
        int x2 = result.getWidth() - 4, y2 = result.getHeight() - 4;
        assertRed(result, 3, 3);
        assertRed(result, x2, 3);
        assertRed(result, 3, y2);
        assertRed(result, x2, y2);
        assertEquals(RemoveDataActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void unreadablePictureClosesTheScreen() throws Exception {
        file = new File(picker.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Bytes that no image decoder can read.
            out.write("not a picture".getBytes());
        }
        MyCropView crop = openCrop();
        assertTrue(crop.isFinishing());
        assertEquals("Some Problem", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReopensPicker() throws Exception {
        writeJpeg(400, 600);
        MyCropView crop = openCrop();
        crop.findViewById(R.id.btnback).performClick();
        // Back starts the picker again and closes the crop screen.
        assertEquals(SelectImageActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }
}
