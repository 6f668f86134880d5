/*
 * Lets the user pick one sticker image from eight asset folders and hands it back to the calling
 * screen as a bitmap. onCreate lists each folder under sticker/ in the app assets, turns the bare
 * file names into asset paths, and shows the first folder's paths in a three-column grid. Tapping
 * one of eight category rows swaps the grid's contents to that folder's list, reusing one shared
 * list and one adapter. When the adapter reports a pick, the listener passes the chosen path to
 * BitmapLoader.loadBitmap, stores the returned bitmap in the static stickerBitmap, sets RESULT_OK
 * and closes, so the caller reads the static field after the result arrives.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.StickerAdapter;
import unnamed.StickerClickListener;
import unnamed.BitmapLoader;

public class StickerListActivity extends AppCompatActivity {

    /**
     * Holds the picked sticker for the caller; it is set only when a sticker is picked, and
     * because it is static it outlives this activity, so leaving with back keeps the previous pick
     * in place.
     */
    public static Bitmap stickerBitmap;

    public StickerAdapter stickerAdapter;
    public StickerClickListener stickerCallback;
    /**
     * The single list that backs the grid; category taps clear and refill this same object instead
     * of building a new list.
     */
    public ArrayList<String> displayedStickers = new ArrayList<>();

    /**
     * Looked up in onCreate, but the shown code attaches no behaviour to these images; only the
     * matching layouts get click listeners.
     */
    public ImageView category1Image;
    public ImageView category2Image;
    public ImageView category3Image;
    public ImageView category4Image;
    public ImageView category5Image;
    public ImageView category6Image;
    public ImageView category7Image;
    public ImageView category8Image;

    public LinearLayout category1Layout;
    public LinearLayout category2Layout;
    public LinearLayout category3Layout;
    public LinearLayout category4Layout;
    public LinearLayout category5Layout;
    public LinearLayout category6Layout;
    public LinearLayout category7Layout;
    public LinearLayout category8Layout;

    public RecyclerView stickerRecycler;
    /**
     * After onCreate each array holds folder-prefixed asset paths, such as "sticker/S1/" plus a
     * file name, or stays null if listing that folder threw.
     */
    public String[] stickerFiles1;
    public String[] stickerFiles2;
    public String[] stickerFiles3;
    public String[] stickerFiles4;
    public String[] stickerFiles5;
    public String[] stickerFiles6;
    public String[] stickerFiles7;
    public String[] stickerFiles8;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_list);
        getSupportActionBar().hide();

        // The banner is placed into the fbBanner container found in this layout.
        AdManager.getInstance().loadBanner(StickerListActivity.this,
                findViewById(R.id.fbBanner));

        category1Layout = findViewById(R.id.bSs1);
        category2Layout = findViewById(R.id.bSs2);
        category3Layout = findViewById(R.id.bSs3);
        category4Layout = findViewById(R.id.bSs4);
        category5Layout = findViewById(R.id.bSs5);
        category6Layout = findViewById(R.id.bSs6);
        category7Layout = findViewById(R.id.bSs7);
        category8Layout = findViewById(R.id.bSs8);

        category1Image = findViewById(R.id.i_s_1);
        category2Image = findViewById(R.id.i_s_2);
        category3Image = findViewById(R.id.i_s_3);
        category4Image = findViewById(R.id.i_s_4);
        category5Image = findViewById(R.id.i_s_5);
        category6Image = findViewById(R.id.i_s_6);
        category7Image = findViewById(R.id.i_s_7);
        category8Image = findViewById(R.id.i_s_8);

        stickerRecycler = findViewById(R.id.recyclerSticker);

        // Each category folder is listed and its file names are prefixed with the folder path
        try {
            // AssetManager.list returns bare entry names, not paths, so the loop below adds the
            // folder prefix the loader needs; an entry a.png becomes sticker/S1/a.png.
            stickerFiles1 = getAssets().list("sticker/S1");
        } catch (Exception e) {
        }
        // Exceptions from listing are swallowed above, so the array can still be null here; the
        // check skips prefixing in that case.
        if (stickerFiles1 != null) {
            ArrayList<String> fullPaths = new ArrayList<>();
            for (String file : stickerFiles1) {
                fullPaths.add("sticker/S1/" + file);
            }
            // Passing a zero-length array lets toArray allocate one of the list's exact size.
            stickerFiles1 = fullPaths.toArray(new String[0]);
        }

        // Same listing and prefixing for S2 through S8; each folder is handled on its own, so a
        // failure in one leaves only that array null.
        try {
            stickerFiles2 = getAssets().list("sticker/S2");
        } catch (Exception e) {
        }
        if (stickerFiles2 != null) {
            ArrayList<String> fullPaths = new ArrayList<>();
            for (String file : stickerFiles2) {
                fullPaths.add("sticker/S2/" + file);
            }
            stickerFiles2 = fullPaths.toArray(new String[0]);
        }

        try {
            stickerFiles3 = getAssets().list("sticker/S3");
        } catch (Exception e) {
        }
        if (stickerFiles3 != null) {
            ArrayList<String> fullPaths = new ArrayList<>();
            for (String file : stickerFiles3) {
                fullPaths.add("sticker/S3/" + file);
            }
            stickerFiles3 = fullPaths.toArray(new String[0]);
        }

        try {
            stickerFiles4 = getAssets().list("sticker/S4");
        } catch (Exception e) {
        }
        if (stickerFiles4 != null) {
            ArrayList<String> fullPaths = new ArrayList<>();
            for (String file : stickerFiles4) {
                fullPaths.add("sticker/S4/" + file);
            }
            stickerFiles4 = fullPaths.toArray(new String[0]);
        }

        try {
            stickerFiles5 = getAssets().list("sticker/S5");
        } catch (Exception e) {
        }
        if (stickerFiles5 != null) {
            ArrayList<String> fullPaths = new ArrayList<>();
            for (String file : stickerFiles5) {
                fullPaths.add("sticker/S5/" + file);
            }
            stickerFiles5 = fullPaths.toArray(new String[0]);
        }

        try {
            stickerFiles6 = getAssets().list("sticker/S6");
        } catch (Exception e) {
        }
        if (stickerFiles6 != null) {
            ArrayList<String> fullPaths = new ArrayList<>();
            for (String file : stickerFiles6) {
                fullPaths.add("sticker/S6/" + file);
            }
            stickerFiles6 = fullPaths.toArray(new String[0]);
        }

        try {
            stickerFiles7 = getAssets().list("sticker/S7");
        } catch (Exception e) {
        }
        if (stickerFiles7 != null) {
            ArrayList<String> fullPaths = new ArrayList<>();
            for (String file : stickerFiles7) {
                fullPaths.add("sticker/S7/" + file);
            }
            stickerFiles7 = fullPaths.toArray(new String[0]);
        }

        try {
            stickerFiles8 = getAssets().list("sticker/S8");
        } catch (Exception e) {
        }
        if (stickerFiles8 != null) {
            ArrayList<String> fullPaths = new ArrayList<>();
            for (String file : stickerFiles8) {
                fullPaths.add("sticker/S8/" + file);
            }
            stickerFiles8 = fullPaths.toArray(new String[0]);
        }

        // The adapter calls this with the path string of the tapped grid item, which is one of the
        // prefixed paths placed in displayedStickers.
        stickerCallback = new StickerClickListener() {
            @Override
            public final void onStickerPicked(String sticker) {
                // The path is passed together with the size pair 720 by 720, and whatever bitmap
                // the loader returns becomes the shared result.
                stickerBitmap = BitmapLoader.loadBitmap(
                        StickerListActivity.this,
                        new int[]{720, 720},
                        sticker
                );
                // setResult has to come before finish, because the result is delivered to the
                // caller when the activity finishes.
                setResult(RESULT_OK);
                finish();
            }
        };

        stickerAdapter = new StickerAdapter(this, stickerCallback);
        // setHasFixedSize tells RecyclerView that changes to the item set do not change the list
        // view's own size, which lets it skip a full relayout on each swap.
        stickerRecycler.setHasFixedSize(true);
        // Three columns per row; with 10 stickers the grid shows four rows, the last holding one
        // item.
        stickerRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        stickerRecycler.setAdapter(stickerAdapter);

        // Category 1 is shown on open, so the grid is filled before any category is tapped.
        displayedStickers.addAll(Arrays.asList(stickerFiles1));
        stickerAdapter.setItems(displayedStickers);

        category1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each category listener first makes the grid visible, then swaps its contents;
                // this covers a layout where the grid starts hidden.
                stickerRecycler.setVisibility(View.VISIBLE);

                // Clearing before adding keeps categories from piling up: switching from a 10-file
                // folder to a 6-file folder leaves 6 items, not 16.
                displayedStickers.clear();
                displayedStickers.addAll(Arrays.asList(stickerFiles1));
                // The same list object is handed to the adapter again after being changed in
                // place.
                stickerAdapter.setItems(displayedStickers);
            }
        });

        // Same swap as category 1, using the S2 paths; the listeners below repeat it for S3
        // through S8.
        category2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.VISIBLE);

                displayedStickers.clear();
                displayedStickers.addAll(Arrays.asList(stickerFiles2));
                stickerAdapter.setItems(displayedStickers);
            }
        });

        category3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.VISIBLE);

                displayedStickers.clear();
                displayedStickers.addAll(Arrays.asList(stickerFiles3));
                stickerAdapter.setItems(displayedStickers);
            }
        });

        category4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.VISIBLE);

                displayedStickers.clear();
                displayedStickers.addAll(Arrays.asList(stickerFiles4));
                stickerAdapter.setItems(displayedStickers);
            }
        });

        category5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.VISIBLE);

                displayedStickers.clear();
                displayedStickers.addAll(Arrays.asList(stickerFiles5));
                stickerAdapter.setItems(displayedStickers);
            }
        });

        category6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.VISIBLE);

                displayedStickers.clear();
                displayedStickers.addAll(Arrays.asList(stickerFiles6));
                stickerAdapter.setItems(displayedStickers);
            }
        });

        category7Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.VISIBLE);

                displayedStickers.clear();
                displayedStickers.addAll(Arrays.asList(stickerFiles7));
                stickerAdapter.setItems(displayedStickers);
            }
        });

        category8Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.VISIBLE);

                displayedStickers.clear();
                displayedStickers.addAll(Arrays.asList(stickerFiles8));
                stickerAdapter.setItems(displayedStickers);
            }
        });
    }

    /**
     * Has the public void (View) shape that a layout's android:onClick attribute calls, and goes
     * back just as the system back key would; nothing in this class calls it.
     */
    public void imgBack(View v) {
        onBackPressed();
    }
}
