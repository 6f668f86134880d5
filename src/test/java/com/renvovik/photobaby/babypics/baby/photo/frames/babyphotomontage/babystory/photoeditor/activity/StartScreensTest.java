/*
 * Tests the splash, home and start screens under Robolectric's paused main looper, moving virtual
 * time with idle to reach delayed starts and toast timeouts. setUp clears the AdManager singleton
 * and ClickUtils.active so each test starts fresh. It also keeps the application shadow, which the
 * tests use to grant permissions and to switch on activity resolution checks. click() presses a
 * view and returns the activity it started, or null. handle() registers a resolver for a VIEW
 * intent on one Uri so the code finds something to open it.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;


import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.ImgD.SelectImageActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import unnamed.ClickUtils;

/** Splash, home and start screens, each from its start as the app runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    private ShadowApplication app;

    @Before
    public void setUp() {
        AdManager.instance = null;
        ClickUtils.active = false;
        // Kept in a field because grantPermissions and checkActivities act on the application
        // shadow.
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void handle(Uri uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // Registered for ACTION_VIEW on exactly this Uri, so only that Uri resolves.
        info.activityInfo.packageName = info.activityInfo.name = "viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), info);
    }

    @Test
    public void splashRequestsInterstitialThenOpensHome() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AdManager ads = AdManager.getInstance();
        // Creating the splash starts an interstitial load on the shared AdManager.
        assertNotNull(ads.interstitialAd);
        assertTrue(ads.interstitialLoading);
        // At 2900 ms the load has already failed in the test environment, but the 3 s start has
        // not run yet.
        idle(2900);
        // The SDK's load error reached InterstitialListener; home is not open yet.
        assertFalse(ads.interstitialLoading);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        // Home opens between 2900 and 3100 ms, and the splash finishes itself.
        assertEquals(FirstActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Back during the delay leaves the app: nothing opens afterwards.
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.onBackPressed();
        // Back cancels the pending start, so nothing has started even after 3100 ms.
        idle(3100);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeAsksOnceOpensEachLinkAndExitsOnDoubleBack() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Home asks with request code 100 for its requiredPermissions. A second home built after
        // they are granted asks for nothing.
        assertEquals(100, request.requestCode);
        assertEquals(Arrays.asList(home.requiredPermissions), Arrays.asList(request.requestedPermissions));
        app.grantPermissions(home.requiredPermissions);
        FirstActivity granted = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        // Clears what has started so far, so click() returns only what each button starts.
        shadowOf(home).clearNextStartedActivities();

        assertEquals(SubActivity.class.getName(), click(home, R.id.bStart).getComponent().getClassName());
        assertEquals("https://abpdeveloper.blogspot.com", click(home, R.id.bPolicy).getDataString());
        Intent chooser = click(home, R.id.bShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Baby Photo Editor", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text carries the store details query for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + home.getPackageName()));

        // Without a store app Rate opens the web page and More only toasts; with one, the market page.
        app.checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + home.getPackageName());
        Uri market = Uri.parse("market://details?id=" + home.getPackageName());
        handle(web);
        // With only the web Uri resolvable, Rate opens it. Once the market Uri also resolves, Rate
        // opens the market Uri.
        assertEquals(web, click(home, R.id.bRate).getData());
        handle(market);
        assertEquals(market, click(home, R.id.bRate).getData());
        assertNull(click(home, R.id.bMore));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        // The first back toasts the prompt. After 2100 ms the window has passed, so the next back
        // prompts again instead of exiting, and a third back right away exits.
        home.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        idle(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // Three toasts so far: the More toast and two back prompts.
        assertEquals(3, ShadowToast.shownToastCount());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void startScreenOpensGalleryAndCreations() {
        SubActivity sub = Robolectric.buildActivity(SubActivity.class).setup().get();
        Intent gallery = click(sub, R.id.bGallery);
        assertEquals(SelectImageActivity.class.getName(), gallery.getComponent().getClassName());
        // Gallery opens the image picker with max set to 1, and it sets ClickUtils.active.
        assertEquals(1, gallery.getIntExtra("max", 0));
        assertTrue(ClickUtils.active);
        assertEquals(MyCreationActivity.class.getName(), click(sub, R.id.bMyCreation).getComponent().getClassName());
    }
}
