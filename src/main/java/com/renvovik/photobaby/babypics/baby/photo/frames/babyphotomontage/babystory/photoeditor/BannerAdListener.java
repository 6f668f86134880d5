/*
 * Implements the banner AdListener with empty callbacks, so banner loads, errors, clicks and
 * impressions trigger nothing.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class BannerAdListener implements AdListener {
    public void onAdLoaded(Ad ad) {}
    @Override public void onError(Ad ad, AdError adError) {}
    @Override public void onAdClicked(Ad ad) {}
    @Override public void onLoggingImpression(Ad ad) {}
}
