/*
 * Lists the .png images found in the app-named folder under the public DCIM directory, in a
 * two-column grid, in the reverse of the order listFiles returns. When there are none it shows an
 * empty-state text instead. The list is rebuilt on every resume, so files added or deleted on
 * other screens appear when the user returns. A banner ad is loaded below.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.CreationAdapter;

public class MyCreationActivity extends AppCompatActivity {
    /**
     * Cleared and refilled by each loadCreations call, and handed to the new adapter each time.
     */
    public ArrayList<String> creationPaths = new ArrayList<>();
    public RecyclerView creationsList;
    public TextView emptyText;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        getSupportActionBar().hide();
        this.creationsList = findViewById(R.id.rimge);
        this.emptyText = findViewById(R.id.textView);
        loadCreations();
        AdManager.getInstance().loadBanner(this, findViewById(R.id.fbBanner));
    }

    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * onCreate also calls loadCreations, so on first start the list is built twice, once on create
     * and once on resume.
     */
    public void onResume() {
        super.onResume();
        loadCreations();
    }

    public final void loadCreations() {
        this.creationPaths.clear();
        // The folder is DCIM/<app name string>. mkdir creates it if absent and simply returns
        // false if it already exists.
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + getResources().getString(R.string.app_name));
        path.mkdir();
        if (path.isDirectory()) {
            for (int i = 0; i < path.listFiles().length; i++) {
                String s = path.listFiles()[i].getPath();
                // The match is by substring, so any path containing ".png" counts, not only names
                // that end with it.
                if (s.contains(".png")) {
                    this.creationPaths.add(s);
                }
            }
        }
        // Reverses whatever order listFiles returned, and that order is not sorted by the File
        // API.
        Collections.reverse(this.creationPaths);
        if (this.creationPaths.size() == 0) {
            this.emptyText.setVisibility(View.VISIBLE);
        } else {
            this.emptyText.setVisibility(View.GONE);
        }
        // A fresh adapter and layout manager are set on every load rather than updating the
        // existing ones.
        CreationAdapter adapter = new CreationAdapter(this, this.creationPaths);
        this.creationsList.setHasFixedSize(true);
        this.creationsList.setLayoutManager(new GridLayoutManager(this, 2));
        this.creationsList.setAdapter(adapter);
    }
}
