/*
 * Tests the screens that show, list, share and delete saved pictures, using small PNGs that the
 * test writes into the app's DCIM folder. setUp points the public storage root at external storage
 * and clears FileProvider's root cache, so content Uris are built from this test's storage. png()
 * writes files, start() builds a screen with a path extra, and assertSharesThroughProvider clicks
 * a share button and unpacks the chooser to check the Uri. The tests cover the saved picture
 * screen, the creations grid reloading on resume, and both answers to the delete dialog.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** Saved picture, my creations, share and delete, on PNGs written under DCIM/app_name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedPicturesTest {
    private File dir;

    @Before
    public void setUp() throws Exception {
        AdManager.instance = null;
        // FileProvider keeps its roots in a static cache, while each test gets new storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so it is opened by reflection. Without clearing it, a provider kept
        // from an earlier test would map paths against that test's storage root.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // DCIM under the external storage root, as on a device (the provider's external-path).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The share Uri check below expects exactly this folder name.
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Baby Photo Editor");
        // Created before any screen starts so that png() can write into it.
        dir.mkdirs();
    }

    private File png(String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The pixels do not matter, only that the file is a PNG that can be decoded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static <T extends Activity> T start(Class<T> screen, String key, File file) {
        // Each screen reads its path from a named extra: img for the saved picture screen and key
        // for share and delete.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, file.getAbsolutePath());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The chooser's share intent carries the provider's content Uri of the file. */
    private static void assertSharesThroughProvider(Activity a, int id, File file) {
        a.findViewById(id).performClick();
        // Null if the click started nothing, which makes the next line throw.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent's EXTRA_STREAM holds
        // the Uri.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The authority is the package name plus .provider. The path ends with the lowercase dcim
        // root, then the folder and file name.
        assertEquals(a.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/dcim/Baby Photo Editor/" + file.getName()));
    }

    @Test
    public void savedPictureSharesAndToastsMissingApps() throws Exception {
        File file = png("saved.png");
        ShowImgActivity show = start(ShowImgActivity.class, "img", file);
        assertNotNull(((ImageView) show.findViewById(R.id.img_)).getDrawable());
        assertSharesThroughProvider(show, R.id.bShare, file);
        // From here on, Robolectric starts only activities that some package resolves, so each app
        // button takes its not-installed path.
        shadowOf(show.getApplication()).checkActivities(true);
        int[] ids = {R.id.bShareWp, R.id.instagram, R.id.facebook};
        String[] apps = {"Whatsapp", "Instagram", "Facebook"};
        for (int i = 0; i < ids.length; i++) {
            show.findViewById(ids[i]).performClick();
            // Each of the three buttons toasts its own name followed by the same not-installed
            // text.
            assertEquals(apps[i] + " have not been installed.", ShadowToast.getTextOfLatestToast());
        }
        show.findViewById(R.id.home).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void creationsGridListsPngsAndOpensShareScreen() throws Exception {
        ActivityController<MyCreationActivity> controller = Robolectric.buildActivity(MyCreationActivity.class).setup();
        MyCreationActivity creations = controller.get();
        RecyclerView grid = creations.findViewById(R.id.rimge);
        assertEquals(View.VISIBLE, creations.findViewById(R.id.textView).getVisibility());
        // With an empty folder, the empty-state text shows and the grid has no items.
        assertEquals(0, grid.getAdapter().getItemCount());

        png("one.png");
        png("two.png");
        // A file that is not a PNG must not be listed, so two items are expected, not three.
        new File(dir, "notes.txt").createNewFile();
        // Returning to the screen reloads the folder.
        controller.pause().resume();
        // The empty-state text hides once the folder has pictures.
        assertEquals(View.GONE, creations.findViewById(R.id.textView).getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());
        // The grid uses two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The grid is measured and laid out by hand at 480x800 so that row 0 has a view holder to
        // click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(0);
        assertNotNull(((ImageView) holder.itemView.findViewById(R.id.creation_thumb)).getDrawable());
        holder.itemView.performClick();
        Intent open = shadowOf(creations).getNextStartedActivity();
        assertEquals(ImgShareAndDeleteActivity.class.getName(), open.getComponent().getClassName());
        // The clicked position's path from creationPaths is passed under the key extra.
        assertEquals(creations.creationPaths.get(0), open.getStringExtra("key"));
    }

    @Test
    public void shareAndDeleteAsksFirst() throws Exception {
        File file = png("delete.png");
        ImgShareAndDeleteActivity screen = start(ImgShareAndDeleteActivity.class, "key", file);
        assertNotNull(((ImageView) screen.findViewById(R.id.img)).getDrawable());
        assertSharesThroughProvider(screen, R.id.bShare1, file);
        // Negative keeps the file and leaves the screen open. Positive deletes the file, toasts
        // and finishes.
        answerDelete(screen, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        assertFalse(screen.isFinishing());
        answerDelete(screen, DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals("Image this delete", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    private static void answerDelete(Activity screen, int button) {
        screen.findViewById(R.id.bDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the dialog click posted before the caller checks the file.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
