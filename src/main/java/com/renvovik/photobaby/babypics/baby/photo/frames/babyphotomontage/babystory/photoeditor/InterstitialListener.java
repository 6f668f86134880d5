/*
 * Reacts to interstitial events by updating the flags and callback of the AdManager it was built
 * with. On dismissal it runs the pending callback, starts loading the next ad, clears
 * canShowInterstitial and posts an AdCooldownTask 15 seconds later. A load error does the same
 * blocking without reloading, and a successful load only clears the loading flag.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor;

import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import unnamed.AdCooldownTask;

public final class InterstitialListener implements InterstitialAdListener {
    public final AdManager owner;
    public InterstitialListener(AdManager owner) {
        this.owner = owner;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }
    @Override
    public void onInterstitialDismissed(Ad ad) {
        try {
            AdManager.DismissCallback pendingCallback = this.owner.pendingCallback;
            if (pendingCallback != null) {
                pendingCallback.onDismissed();
                this.owner.pendingCallback = null;
            }
            this.owner.interstitialAd.loadAd();
            this.owner.interstitialLoading = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try, so the block applies even if running the callback or reloading
        // throws.
        this.owner.canShowInterstitial = false;
        new Handler().postDelayed(new AdCooldownTask(this.owner), 15000);
    }
    @Override
    public void onError(Ad ad, AdError adError) {
        this.owner.interstitialLoading = false;
        this.owner.canShowInterstitial = false;
        new Handler().postDelayed(new AdCooldownTask(this.owner), 15000);
    }
    @Override
    public void onAdLoaded(Ad ad) {
        this.owner.interstitialLoading = false;
    }
    @Override public void onAdClicked(Ad ad) {}
    @Override public void onLoggingImpression(Ad ad) {}
}
