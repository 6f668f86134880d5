/*
 * Tests SelectImageActivity against Media, a content provider registered under the media store
 * authority. Media returns image rows for whichever mime types the activity asks for. The activity
 * scans off the main thread and posts its result to the main looper, so waitForScan keeps idling
 * the looper until the progress layout goes away. The tests then walk folders, then images, then
 * the crop screen. They also check a scan that throws SecurityException, and the done and back
 * buttons with nothing selected.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.ImgD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.CropData.CropView.MyCropView;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {
    /** Plays the device's media store: image rows (path, folder, mime type) matching the query's types. */
    public static class Media extends ContentProvider {
        /**
         * Three png or jpg images in two folders, and one gif in a third folder.
         */
        static final String[][] ROWS = {{"/sdcard/DCIM/Camera/a.jpg", "Camera", "image/jpeg"},
                {"/sdcard/DCIM/Camera/b.png", "Camera", "image/png"}, {"/sdcard/Baby/c.jpg", "Baby", "image/jpeg"},
                {"/sdcard/Gifs/d.gif", "Gifs", "image/gif"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                // The selection args carry the requested mime types; each matching row gives two
                // values, the path and the folder, so the query's projection must have two
                // columns.
                if (Arrays.asList(args).contains(row[2])) {
                    cursor.addRow(new Object[]{row[0], row[1]});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    SelectImageActivity activity;
    RecyclerView folders, grid;

    @Before
    public void setUp() throws Exception {
        AdManager.instance = null;
        // Registering under MediaStore.AUTHORITY makes the activity's scan read these rows.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Opened as SubActivity's Gallery opens it; the scan's result is posted to the main looper.
        activity = Robolectric.buildActivity(SelectImageActivity.class, new Intent().putExtra("max", 1)).setup().get();
        waitForScan();
        folders = activity.findViewById(R.id.folder_grid);
        grid = activity.findViewById(R.id.image_recyclerView);
    }

    void waitForScan() throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 s, while the progress layout is
        // visible, idling each time so a posted result is applied once it arrives.
        for (int i = 0; i < 500 && activity.progressLayout.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs anything posted after the progress layout was hidden.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Taps the row or cell at position, once the list is laid out.
    void tap(RecyclerView list, int position) {
        // The first idle lets the list lay out so the view holder exists; the second runs work the
        // click posted.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foldersThenImagesThenCropScreen() {
        assertEquals(View.GONE, activity.findViewById(R.id.lay_loadprogress).getVisibility());
        // Two folders of png/jpg images; the gif's folder is not asked for.
        assertEquals(2, folders.getAdapter().getItemCount());
        View camera = folders.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.folder_name)).getText().toString());
        assertEquals("2 image(s)", ((TextView) camera.findViewById(R.id.folder_count)).getText().toString());

        // Position 1 is the Baby folder, with one image.
        tap(folders, 1);
        assertEquals(View.GONE, folders.getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(1, grid.getAdapter().getItemCount());
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        tap(folders, 0);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Back from the image grid returns to the folder list and keeps the screen open.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertFalse(activity.isFinishing());

        tap(folders, 0);
        tap(grid, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCropView.class.getName(), started.getComponent().getClassName());
        // The picked path is handed over as a file Uri.
        assertEquals(Collections.singletonList(Uri.parse("file:///sdcard/DCIM/Camera/b.png")), started.getParcelableArrayListExtra("imageUriArr"));
        assertTrue(activity.isFinishing());
    }

    /** Without the storage permission the media store refuses the scan. */
    public static class Refused extends Media {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Thrown from query, the way the media store refuses a caller without permission.
            throw new SecurityException("Permission Denial: reading MediaProvider");
        }
    }

    @Test
    public void failedScanShowsTheMessage() throws Exception {
        Robolectric.setupContentProvider(Refused.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(SelectImageActivity.class, new Intent().putExtra("max", 1)).setup().get();
        waitForScan();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_msg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_loadprogress).getVisibility());
    }

    @Test
    public void doneWithoutSelectionToastsAndBackCloses() {
        activity.findViewById(R.id.layout_done).performClick();
        // The message is built from the max extra of 1.
        assertEquals("Please select at least 1 image(s)", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_back).performClick();
        // With the folder list showing, the back button closes the screen.
        assertTrue(activity.isFinishing());
    }
}
