/*
 * Start screen that shows a native ad and offers two buttons, one opening the single-image picker
 * and one opening the saved-creations list. Each button first shows an interstitial and starts the
 * next activity only inside its dismissal callback. onActivityResult handles request code 109 with
 * RESULT_OK: it shows the returned image in photoPreview, keeps the view's drawing cache in the
 * static capturedBitmap, then after another interstitial opens RemoveDataActivity.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E.RemoveDataActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.ImgD.SelectImageActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;

import unnamed.ClickUtils;

public class SubActivity extends Activity {
    public ImageView photoPreview;
    public ImageView galleryButton;
    public ImageView myCreationButton;
    public static Bitmap previewBitmap;
    /**
     * Static, so the snapshot taken in onActivityResult outlives this activity.
     */
    public static Bitmap capturedBitmap;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);

        // A plain Activity may have no action bar under its theme, so getActionBar can return null
        // and is checked before hiding.
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        photoPreview = findViewById(R.id.img);
        galleryButton = findViewById(R.id.bGallery);
        myCreationButton = findViewById(R.id.bMyCreation);

        AdManager.getInstance().loadNativeAd(SubActivity.this,
                findViewById(R.id.nativeLayout));

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Navigation sits inside onDismissed, so the picker opens only when AdManager
                // invokes that callback.
                AdManager.getInstance().showInterstitial(new AdManager.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        Intent intent1 = new Intent(SubActivity.this, SelectImageActivity.class);
                        intent1.putExtra("max", 1);
                        startActivity(intent1);
                        // The flag is set before the clicked view is passed to onViewClicked, and
                        // this order is kept here.
                        ClickUtils.active = true;
                        ClickUtils.onViewClicked(view);
                    }
                });
            }
        });

        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AdManager.getInstance().showInterstitial(new AdManager.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        Intent intent = new Intent(SubActivity.this, MyCreationActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results tagged 109 with RESULT_OK are handled; all other results just reach the
        // superclass.
        if (resultCode == RESULT_OK && requestCode == 109) {
            Uri imageUri = data.getData();
            photoPreview.setImageURI(imageUri);
            // The image is set first so the cache is built from the view showing it; the cached
            // bitmap matches the view's rendered size, not the source image's size.
            photoPreview.getDrawingCache(true);
            photoPreview.buildDrawingCache();
            capturedBitmap = photoPreview.getDrawingCache();

            // As with the buttons, the next screen starts only once the interstitial's dismissal
            // callback runs.
            AdManager.getInstance().showInterstitial(new AdManager.DismissCallback() {
                @Override
                public void onDismissed() {
                    Intent intent2 = new Intent(SubActivity.this, RemoveDataActivity.class);
                    startActivity(intent2);
                }
            });
        }
    }

    /**
     * Same back action as the sticker screen, with the (View) shape a layout's onClick attribute
     * requires.
     */
    public void imgBack(View v) {
        onBackPressed();
    }
}
