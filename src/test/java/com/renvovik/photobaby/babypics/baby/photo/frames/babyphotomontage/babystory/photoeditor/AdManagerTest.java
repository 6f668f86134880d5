/*
 * Exercises AdManager on Robolectric's paused main looper. A banner view lands in its container,
 * and a native ad request leaves its layout empty once the offline SDK answers with an error.
 * Every showInterstitial call runs its action at once while the loading and cooldown flags change
 * around it. Each test starts with a new singleton. Time moves only inside idle(), so load errors
 * and the end of a cooldown happen during those calls and never between other steps.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Banner and native placement, and the interstitial rules of AdManager and InterstitialListener. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private AdManager ads;
    private int runs;
    /**
     * Counts runs of the action: each showInterstitial call below must add exactly one, whether or
     * not an ad is involved.
     */
    private final AdManager.DismissCallback action = () -> runs++;

    @Before
    public void setUp() {
        // The singleton is static, so without clearing it the loading, cooldown and pending flags
        // of one test would carry into the next.
        AdManager.instance = null;
        ads = AdManager.getInstance();
    }

    private static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward by ms and runs every message due by
        // then, including delayed posts such as a cooldown's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the app's splash, which makes the interstitial, and lets its first load fail. */
    private void splashAdFailed() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        idle(600);
    }

    @Test
    public void bannerAndNativeGoInTheirContainers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout banner = new LinearLayout(activity);
        ads.loadBanner(activity, banner);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        NativeAdLayout nativeLayout = new NativeAdLayout(activity);
        ads.loadNativeAd(activity, nativeLayout);
        // nativeAd exists as soon as loadNativeAd returns, before the SDK has answered.
        assertNotNull(ads.nativeAd);
        idle(600);
        // The offline SDK answers with an error, so nothing is placed.
        assertEquals(0, nativeLayout.getChildCount());
        assertNull(ads.nativeAdView);
    }

    @Test
    public void actionRunsAtOnceAndLoadErrorStartsCooldown() {
        ads.showInterstitial(action);
        assertEquals(1, runs);
        splashAdFailed();
        assertFalse(ads.interstitialLoading);
        assertFalse(ads.canShowInterstitial);
        // In the cooldown no ad is tried.
        ads.showInterstitial(action);
        assertEquals(2, runs);
        assertFalse(ads.interstitialLoading);
        // 15000 ms of looper time is enough for the cooldown started by the error to end.
        idle(15000);
        assertTrue(ads.canShowInterstitial);
        // Nothing loading: a load starts, and the action still runs at once.
        ads.showInterstitial(action);
        assertEquals(3, runs);
        assertTrue(ads.interstitialLoading);
        // A second request while a load is running starts no new load and leaves no waiting
        // action, because the action has already run.
        ads.showInterstitial(action);
        assertEquals(4, runs);
        assertNull(ads.pendingCallback);
        // The new load fails too, so the flags return to the cooldown state.
        idle(600);
        assertFalse(ads.interstitialLoading);
        assertFalse(ads.canShowInterstitial);
    }

    @Test
    public void dismissalRunsWaitingActionOnceAndStartsCooldown() {
        splashAdFailed();
        // After the splash's failed load and a full cooldown, ads.interstitialAd exists and
        // showing is allowed again.
        idle(15000);
        InterstitialListener listener = new InterstitialListener(ads);
        // Sets up an action waiting for the ad to close, as if an ad were on screen.
        ads.pendingCallback = action;
        listener.onInterstitialDismissed(ads.interstitialAd);
        // The first dismissal clears pendingCallback, so this second call must not run the action
        // again.
        listener.onInterstitialDismissed(ads.interstitialAd);
        assertEquals(1, runs);
        assertNull(ads.pendingCallback);
        // Dismissal both starts the next load and begins a new cooldown.
        assertTrue(ads.interstitialLoading);
        assertFalse(ads.canShowInterstitial);
        idle(15000);
        assertTrue(ads.canShowInterstitial);
    }
}
