/*
 * Starts the app as a launcher would. The splash is built through its whole lifecycle. Virtual
 * time on the main looper then moves forward so the splash's delayed start fires. The test reads
 * the intent the splash sent, loads its target class by name, and builds that activity from the
 * same intent. Each screen's decor view is drawn into a bitmap and written out by save.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start on its Robolectric host (the README's start command): launches the splash as
 * Android would, lets its 3 s delay open the next screen, and writes a PNG of each screen under
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        save(splash, "1-splash.png");
        // The main looper runs no delayed task until virtual time moves, so without this step
        // getNextStartedActivity below returns null.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The unchecked cast is why the method suppresses the warning. Class.forName throws if the
        // component names a class that the test classpath cannot load.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        save(Robolectric.buildActivity(screen, next).setup().get(), "2-" + screen.getSimpleName() + ".png");
    }

    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this needs a window that setup() has
        // already laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name);
        // The result of mkdirs is not checked, so a folder that cannot be made shows up as
        // FileOutputStream throwing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
