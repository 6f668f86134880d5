/*
 * Image picker that lists the device's PNG and JPEG pictures by folder and leads on to the crop
 * screen. onCreate starts ASyncOperation, which builds the folder list off the main thread through
 * getImageFolders. A folder tap swaps in a three-column grid of its images, and an image tap makes
 * that image the only selection and calls openCropScreen. The selection leaves either for
 * MyCropView after an interstitial, or as an activity result through the done button, in both
 * cases under "imageUriArr". Callbacks reach the activity through the static instance field, and
 * back first returns from the grid to the folder list.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.ImgD;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.CropData.CropView.MyCropView;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ImageGridAdapter;
import unnamed.SpacingDecoration;
import unnamed.FolderAdapter;

public class SelectImageActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the most recently created picker; the folder and image callbacks and the
     * crop screen reach this activity through it.
     */
    public static SelectImageActivity instance;
    /**
     * Holds the chosen image URIs; the image callback clears it before adding, so after a tap it
     * holds exactly one entry.
     */
    public ArrayList<Uri> selectedUris;
    public int margin;
    public RecyclerView imageRecyclerView;
    public RecyclerView folderRecyclerView;
    public FolderAdapter folderAdapter;
    public LinearLayout progressLayout;
    public TextView messageText;
    public ImageGridAdapter imageAdapter;
    /**
     * Stays 1 when there are no extras; if an extras bundle lacks "max", getInt returns 0, which
     * replaces the 1.
     */
    public int maxImages = 1;

    @Override
    public final void onBackPressed() {
        // While the folder list is hidden, back returns to it instead of leaving.
        if (View.GONE == this.folderRecyclerView.getVisibility()) {
            this.imageRecyclerView.setVisibility(View.GONE);
            this.folderRecyclerView.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_image);
        getSupportActionBar().hide();

        AdManager.getInstance().loadBanner(this, findViewById(R.id.banner_ad));
        instance = this;
        this.selectedUris = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.maxImages = extras.getInt("max");
        }
        // The dimension resource in pixels, truncated to int, used as the grid's item spacing.
        this.margin = (int) getResources().getDimension(R.dimen.margin3dp);
        ((TextView) findViewById(R.id.txt)).setText(getResources().getString(R.string.pic_images));
        // Done returns the selection to the caller as RESULT_OK instead of opening the crop
        // screen.
        findViewById(R.id.layout_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (SelectImageActivity.this.selectedUris.size() == 0) {
                    // The message always states a minimum of 1.
                    Toast.makeText(SelectImageActivity.this, SelectImageActivity.this.getResources().getString(R.string.min_count_msg) + " " + 1 + " " + SelectImageActivity.this.getResources().getString(R.string.images), Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putParcelableArrayList("imageUriArr", SelectImageActivity.this.selectedUris);
                Intent intent = new Intent();
                intent.putExtras(bundle2);
                // The URIs go under "imageUriArr", the key the crop screen reads.
                SelectImageActivity.this.setResult(RESULT_OK, intent);
                SelectImageActivity.this.finish();
            }
        });
        // Behaves like onBackPressed for the grid, but from the folder list it finishes directly
        // instead of calling super.onBackPressed.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (View.GONE == SelectImageActivity.this.folderRecyclerView.getVisibility()) {
                    SelectImageActivity.this.imageRecyclerView.setVisibility(View.GONE);
                    SelectImageActivity.this.folderRecyclerView.setVisibility(View.VISIBLE);
                    return;
                }
                SelectImageActivity.this.finish();
            }
        });
        this.imageRecyclerView = findViewById(R.id.image_recyclerView);
        this.imageRecyclerView.setHasFixedSize(true);
        this.imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.folderRecyclerView = findViewById(R.id.folder_grid);
        this.folderRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.progressLayout = findViewById(R.id.lay_loadprogress);
        this.messageText = findViewById(R.id.tv_msg);
        // The string argument is not read by doInBackground.
        new ASyncOperation().execute("");
        this.imageRecyclerView.addItemDecoration(new SpacingDecoration(this.margin));
    }

    /**
     * Rejects an empty selection. Otherwise it waits for the interstitial's dismissal before
     * starting MyCropView, which reads element 0 of the list, and before finishing this picker.
     */
    public final void openCropScreen() {
        if (this.selectedUris.size() == 0) {
            Toast.makeText(this, getResources().getString(R.string.min_count_msg) + " " + 1 + " " + getResources().getString(R.string.images), Toast.LENGTH_SHORT).show();
            return;
        }
        AdManager.getInstance().showInterstitial(new AdManager.DismissCallback() {
            @Override
            public final void onDismissed() {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("imageUriArr", SelectImageActivity.this.selectedUris);
                Intent intent = new Intent(SelectImageActivity.this.getApplicationContext(), MyCropView.class);
                intent.putExtras(bundle);
                SelectImageActivity.this.startActivity(intent);
                SelectImageActivity.this.finish();
            }
        });
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground, so the progress
     * layout is shown before the query and hidden after it.
     */
    public final class ASyncOperation extends AsyncTask<String, Void, FolderAdapter> {
        @Override
        public final void onPreExecute() {
            SelectImageActivity.this.progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public final FolderAdapter doInBackground(String... strArr) {
            // Errors are caught, so a failed query or a failed adapter build leaves folderAdapter
            // unassigned.
            try {
                SelectImageActivity.this.folderAdapter = new FolderAdapter(SelectImageActivity.this, getImageFolders(SelectImageActivity.this));
            } catch (Error | Exception e) {
                e.printStackTrace();
            }
            // Returns the field rather than a local; if the first load failed, it is null, and
            // onPostExecute turns that into the message.
            return SelectImageActivity.this.folderAdapter;
        }

        @Override
        public final void onPostExecute(FolderAdapter adapter) {
            SelectImageActivity.this.progressLayout.setVisibility(View.GONE);
            if (adapter != null) {
                SelectImageActivity.this.folderRecyclerView.setAdapter(SelectImageActivity.this.folderAdapter);
                // The listener is attached after the adapter is set, and it is given this task.
                SelectImageActivity.this.folderAdapter.listener = new FolderCallback(this);
            } else {
                // getImageFolders returns an empty map, not null, when nothing matches, so a null
                // here comes from a failed adapter build.
                SelectImageActivity.this.messageText.setVisibility(View.VISIBLE);
            }
        }
    }

    // Groups the png/jpg images of the media store by bucket name into lists of file URIs
    public final LinkedHashMap getImageFolders(Context context) {
        // LinkedHashMap keeps buckets in the order first seen, which follows the query's
        // title-descending sort.
        LinkedHashMap folders = new LinkedHashMap();
        // The two selection arguments are the MIME types MimeTypeMap gives for the png and jpg
        // extensions.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name"}, "mime_type IN(?,?)", new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("png"), MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg")}, "title DESC");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                try {
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    // For rows a.jpg and b.jpg both in bucket Camera, the first row creates the
                    // Camera list and the second appends to it; a null bucket name becomes a null
                    // key, which LinkedHashMap accepts.
                    if (folders.containsKey(bucketName)) {
                        ((List) folders.get(bucketName)).add(Uri.parse("file://" + path));
                    } else {
                        ArrayList images = new ArrayList();
                        images.add(Uri.parse("file://" + path));
                        folders.put(bucketName, images);
                    }
                } catch (Error | Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Closed whether or not the cursor had any rows.
        if (cursor != null) {
            cursor.close();
        }
        return folders;
    }
}
