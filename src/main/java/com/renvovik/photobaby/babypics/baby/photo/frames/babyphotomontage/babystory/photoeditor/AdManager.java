/*
 * Keeps the app's Facebook ads state in one shared instance: it adds a banner to a given
 * container, fills a native ad layout once its ad loads, and gates interstitials. showInterstitial
 * and InterstitialListener share canShowInterstitial, interstitialLoading and pendingCallback. The
 * caller's continuation either runs at once or waits in pendingCallback until the listener sees
 * the ad dismissed. Native ad state lives in nativeAd and nativeAdView, which are replaced on each
 * loadNativeAd call.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public final class AdManager {

    /**
     * Cooldown gate: while false, showInterstitial skips the ad and runs the callback at once.
     * InterstitialListener sets it false after a dismissal or a load error.
     */
    public boolean canShowInterstitial = true;
    public InterstitialAd interstitialAd;
    /**
     * True while a load is in flight, so repeated showInterstitial calls do not start another
     * load; InterstitialListener sets it false on load or error.
     */
    public boolean interstitialLoading = false;
    /**
     * Left set only when an ad is actually shown, so InterstitialListener can run and clear it on
     * dismissal.
     */
    public DismissCallback pendingCallback;

    public LinearLayout nativeAdView;
    public NativeAd nativeAd;

    public static AdManager instance;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public interface DismissCallback {
        void onDismissed();
    }

    public final void loadBanner(Activity adActivity, LinearLayout adContainer) {
        AdView adView = new AdView(adActivity, adActivity.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        adView.buildLoadAdConfig().withAdListener(new BannerAdListener());
        adContainer.addView(adView);
    }

    /**
     * Every branch except showing a loaded ad runs the callback right away and clears it, so the
     * caller does not wait on an ad that is missing, still loading or cooling down. Any exception
     * is printed and swallowed.
     */
    public final void showInterstitial(DismissCallback callback) {
        try {
            this.pendingCallback = callback;

            if (!this.canShowInterstitial) {
                this.pendingCallback.onDismissed();
                this.pendingCallback = null;
                return;
            }

            if (this.interstitialAd != null) {
                if (this.interstitialAd.isAdLoaded()) {
                    // The callback stays in pendingCallback; InterstitialListener runs it when
                    // this ad is dismissed.
                    this.interstitialAd.show();
                } else if (!this.interstitialLoading) {
                    this.interstitialAd.loadAd();
                    this.interstitialLoading = true;
                    if (this.pendingCallback != null) {
                        this.pendingCallback.onDismissed();
                        this.pendingCallback = null;
                    }
                } else {
                    if (this.pendingCallback != null) {
                        this.pendingCallback.onDismissed();
                        this.pendingCallback = null;
                    }
                }
            } else {
                this.pendingCallback.onDismissed();
                this.pendingCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadNativeAd(Activity adActivity, NativeAdLayout adLayout) {
        // Replacing the field makes any earlier load that is still pending fail the identity check
        // in onAdLoaded.
        this.nativeAd = new NativeAd(adActivity, adActivity.getString(R.string.fb_native));
        NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {}

            public void onError(Ad ad, AdError adError) {}

            public void onAdLoaded(Ad ad) {
                // Ignores a load result for any NativeAd other than the current one, such as one
                // from an earlier loadNativeAd call.
                if ((nativeAd != null) && (nativeAd == ad)) {
                    nativeAd.unregisterView();
                    LayoutInflater inflater = LayoutInflater.from(adActivity);
                    // Inflated with attachToRoot false and then added explicitly, so the returned
                    // view is the new LinearLayout rather than adLayout.
                    nativeAdView = (LinearLayout) inflater.inflate(R.layout.fbnative, adLayout, false);
                    adLayout.addView(nativeAdView);
                    LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(adActivity, nativeAd, adLayout);
                    // Clearing first keeps a single options view in the container, inserted at
                    // index 0.
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);

                    MediaView iconView = nativeAdView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, iconView, clickableViews);
                }
            }

            public void onAdClicked(Ad ad) {}

            public void onLoggingImpression(Ad ad) {}

        }).build();
        this.nativeAd.loadAd(loadAdConfig);
    }
}
