/*
 * Loads one picked picture, shrinks it, and lets the user rotate it and set a crop frame before
 * handing the crop to the next screen. The first URI under "imageUriArr" is resolved to a file
 * path and decoded. onCreate then decodes it again at smaller sizes while both sides are at least
 * 1024 px, and looks for a JPEG quality that encodes under 307200 bytes. The static
 * ClickUtils.active gates both loading and back navigation, and the result travels through the
 * static SubActivity.capturedBitmap rather than through an intent.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.CropData.CropView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E.RemoveDataActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.ImgD.SelectImageActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity.SubActivity;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import unnamed.BitmapDecoder;
import unnamed.ImageUtils;
import unnamed.ClickUtils;

/**
 * Crop screen. It loads the first picked image, shrinks it, writes a copy to the app's cache,
 * and passes the cropped result to RemoveDataActivity.
 */
public class MyCropView extends Activity {
    /**
     * Working picture: each tap of the rotate button replaces it with the turned copy, and
     * onCreate replaces the first decode with the downsized one.
     */
    public Bitmap bitmap;
    public CropImageView cropView;
    public String imagePath;
    public ImageView rotateButton, backButton;
    public TextView saveButton;
    public int screenHeight, screenWidth;

    @Override
    public final void onBackPressed() {
        // When ClickUtils.active is false, back does nothing at all, because super.onBackPressed
        // is never called; otherwise it opens a new picker and closes this screen.
        if (ClickUtils.active) {
            startActivity(new Intent(this, SelectImageActivity.class));
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.crop_image);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        AdManager.getInstance().loadBanner(this, findViewById(R.id.banner_ad));
        this.rotateButton = findViewById(R.id.r1);
        this.backButton = findViewById(R.id.btnback);
        this.saveButton = findViewById(R.id.save);
        this.cropView = findViewById(R.id.cropImageView);
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        if (ClickUtils.active) {
            try {
                // Only element 0 of the list is used; a missing extras bundle, an absent key or an
                // empty list throws here, is caught, and leaves imagePath null, so the check below
                // closes the screen.
                String path = ImageUtils.getPathFromUri((Uri) getIntent().getExtras().getParcelableArrayList("imageUriArr").get(0), this);
                if (path != null && Uri.parse("file://" + path) != null) {
                    try {
                        this.imagePath = path;
                        this.bitmap = BitmapDecoder.decodeSampled(new File(path), this.screenHeight, this.screenWidth);
                    } catch (Error | Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        this.rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int width = MyCropView.this.bitmap.getWidth();
                int height = MyCropView.this.bitmap.getHeight();
                Matrix matrix = new Matrix();
                // The angle is the crop view's own rotation plus 90 degrees, so with an unrotated
                // view each tap turns the bitmap a quarter turn clockwise and an 800x600 bitmap
                // becomes 600x800.
                matrix.postRotate(MyCropView.this.cropView.getRotation() + 90.0f);
                MyCropView.this.bitmap = Bitmap.createBitmap(MyCropView.this.bitmap, 0, 0, width, height, matrix, true);
                // The rotated bitmap is shown as is, without going through processBitmap as the
                // first image does.
                MyCropView.this.cropView.setImageBitmap(MyCropView.this.bitmap);
                ClickUtils.onViewClicked(view);
            }
        });
        // Without a decoded picture there is nothing to crop, so the screen closes.
        if (this.imagePath == null || this.bitmap == null) {
            Toast.makeText(this, "Some Problem", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        File file = new File(this.imagePath);
        Bitmap bitmap = this.bitmap;
        // Decode again with a growing sample size while both sides are 1024 px or more
        if (bitmap.getWidth() >= 1024 && bitmap.getHeight() >= 1024) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Each pass decodes the file on disk again, not the bitmap already in memory; for a
            // 2400x1800 file, sample size 2 gives 1200x900, whose height is under 1024, so the
            // loop stops.
            while (bitmap.getWidth() >= 1024 && bitmap.getHeight() >= 1024) {
                options.inSampleSize++;
                bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            }
        }
        // Lower the JPEG quality in steps of 5 until the encoded size is below 307200 bytes
        int i = 104;
        ByteArrayOutputStream byteArrayOutputStream;
        // The size check reads the previous pass's output, and i2 starts at the limit so the body
        // runs at least once; if quality 99 gives 500000 bytes and 94 gives 280000, the loop ends
        // with i at 94.
        for (int i2 = 307200; i2 >= 307200; i2 = byteArrayOutputStream.toByteArray().length) {
            byteArrayOutputStream = new ByteArrayOutputStream();
            i -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, i, byteArrayOutputStream);
        }
        try {
            // The copy goes to the app's cache, at the quality found above; the picked picture is
            // left as it is. Write errors are ignored.
            FileOutputStream fileOutputStream = new FileOutputStream(new File(getCacheDir(), file.getName()));
            bitmap.compress(Bitmap.CompressFormat.JPEG, i, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception unused) {
        }
        this.bitmap = bitmap;
        // FREE lets the crop frame take any aspect ratio.
        this.cropView.setCropMode(CropImageView.CropMode.FREE);
        // ImageUtils keeps its context and instance in static fields, so the context is set and
        // the shared instance is created if needed before processBitmap runs; the save path
        // repeats this.
        ImageUtils.context = getApplicationContext();
        if (ImageUtils.instance == null) {
            ImageUtils.instance = new ImageUtils();
        }
        this.cropView.setImageBitmap(ImageUtils.instance.processBitmap(bitmap));
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                AdManager.getInstance().showInterstitial(new AdManager.DismissCallback() {
                    @Override
                    public final void onDismissed() {
                        ImageUtils.context = MyCropView.this.getApplicationContext();
                        if (ImageUtils.instance == null) {
                            ImageUtils.instance = new ImageUtils();
                        }
                        // The area inside the crop frame is taken from the view, processed, and
                        // placed in a static field for the next screen.
                        SubActivity.capturedBitmap = ImageUtils.instance.processBitmap(MyCropView.this.cropView.getCroppedBitmap());
                        ClickUtils.onViewClicked(view);
                        Intent intent = new Intent(MyCropView.this, RemoveDataActivity.class);
                        MyCropView.this.startActivity(intent);
                        // Both the picker held in SelectImageActivity.instance and this screen are
                        // finished.
                        SelectImageActivity.instance.finish();
                        MyCropView.this.finish();
                    }
                });
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MyCropView.this.onBackPressed();
                ClickUtils.onViewClicked(view);
            }
        });
    }

    @Override
    public final void onDestroy() {
        // Clears the keep-screen-on window flag before the activity is torn down.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
