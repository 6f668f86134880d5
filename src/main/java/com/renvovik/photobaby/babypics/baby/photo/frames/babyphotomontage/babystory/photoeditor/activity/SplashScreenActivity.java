/*
 * Full-screen launch screen that initializes the Audience Network SDK, starts loading an
 * interstitial, and opens FirstActivity after 3000 ms. The ad object and a loading flag are stored
 * on the AdManager singleton rather than in this activity, so they outlive the splash.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.InterstitialListener;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

public class SplashScreenActivity extends AppCompatActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The SDK is initialized before the first ad object is created from it.
        AudienceNetworkAds.initialize(this);
        AdManager adManager = AdManager.getInstance();
        adManager.interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        adManager.interstitialAd.loadAd(adManager.interstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialListener(adManager)).build());
        // Marks the load as in progress on the shared manager; nothing in this class clears the
        // flag.
        adManager.interstitialLoading = true;
        // Moves on after 3000 ms whether or not the ad has loaded, unless Back has already closed
        // the splash; finishing keeps Back from returning here.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (SplashScreenActivity.this.isFinishing()) {
                    return;
                }
                SplashScreenActivity.this.startActivity(new Intent(SplashScreenActivity.this, FirstActivity.class));
                SplashScreenActivity.this.finish();
            }
        }, 3000);
    }
}
