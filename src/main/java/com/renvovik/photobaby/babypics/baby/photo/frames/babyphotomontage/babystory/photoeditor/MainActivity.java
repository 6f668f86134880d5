/*
 * Lets the user move, scale and rotate the bitmap from SubActivity.previewBitmap by touch, in
 * either a portrait or a landscape layout. Two layouts coexist, mainLayout2 for portrait and
 * mainLayout for landscape. The tab buttons toggle which one is visible and swap the adapter's
 * frame asset paths between the P and L asset folders. Both images share one transform matrix
 * driven by onTouch. Done captures the visible layout into BitmapHolder.selectedBitmap, then opens
 * EditActivity through AdManager's interstitial callback.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity.EditActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity.SubActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.FrameAdapter;
import unnamed.FrameClickListener;
import unnamed.BitmapHolder;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener {

    public FrameClickListener selectionCallback;

    /**
     * Assigned in onCreate to the most recently created MainActivity.
     */
    public static MainActivity instance;
    /**
     * Snapshot taken when a gesture starts; each move rebuilds currentMatrix from it, so offsets
     * and scale factors are measured from the gesture start and do not compound per event.
     */
    public Matrix savedMatrix = new Matrix();
    public PointF startPoint = new PointF();
    /**
     * 0 means no gesture, 1 a one-finger drag, 2 a two-finger scale and rotate.
     */
    public int touchMode = 0;
    /**
     * Only tested for null: it is set when a second finger goes down and cleared on any finger up,
     * and rotation is applied only while it is set.
     */
    public float[] pointerCoords = null;
    /**
     * Shared by both images, so a transform made on one carries over to the other.
     */
    public Matrix currentMatrix = new Matrix();
    /**
     * Finger spacing in pixels when the second finger went down; it is the divisor for the scale
     * factor.
     */
    public float oldDistance = 1.0f;
    public float startAngle;
    /**
     * Fixed at second-finger down; scaling and rotation pivot on it for the whole gesture.
     */
    public PointF midPoint = new PointF();

    public ImageView mainImage, frameImage, doneButton, mainImage2, frameImage2, portraitTab, landscapeTab;
    public RelativeLayout mainLayout, mainLayout2;

    public RecyclerView recyclerView;
    public FrameAdapter adapter;

    public String[] portraitAssets;
    public String[] landscapeAssets;

    /**
     * 0 for portrait, 1 for landscape; decides which layout Done captures.
     */
    public int selectedTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        LinearLayout portraitTabLayout = findViewById(R.id.b1);
        LinearLayout landscapeTabLayout = findViewById(R.id.b2);
        portraitTab = findViewById(R.id.t1);
        landscapeTab = findViewById(R.id.t2);

        LinearLayout banner = findViewById(R.id.fbBanner);
        AdManager.getInstance().loadBanner(this, banner);

        instance = this;
        mainImage = findViewById(R.id.mainImage);
        mainImage2 = findViewById(R.id.mainImage1);
        frameImage = findViewById(R.id.img_frame);
        frameImage2 = findViewById(R.id.img_frame1);
        doneButton = findViewById(R.id.img_done);
        mainImage.setImageBitmap(SubActivity.previewBitmap);
        mainImage2.setImageBitmap(SubActivity.previewBitmap);

        mainImage.setOnTouchListener(this);
        mainImage2.setOnTouchListener(this);

        recyclerView = findViewById(R.id.recyclerData);
        mainLayout = findViewById(R.id.mainLayout);
        mainLayout2 = findViewById(R.id.mainL2);

        // Portrait is the initial tab, matching selectedTab 0.
        mainLayout.setVisibility(View.GONE);
        mainLayout2.setVisibility(View.VISIBLE);

        // If listing fails, the array stays null and the adapter receives null.
        try { portraitAssets = getAssets().list("P"); } catch (Exception ignored) {}
        if (portraitAssets != null) {
            List<String> list = new ArrayList<>();
            // Prefixes the folder so each entry is a path from the assets root, e.g. a.png becomes
            // P/a.png.
            for (String file : portraitAssets) {
                list.add("P" + "/" + file);
            }
            portraitAssets = list.toArray(new String[0]);
        }

        try { landscapeAssets = getAssets().list("L"); } catch (Exception ignored) {}
        if (landscapeAssets != null) {
            List<String> list = new ArrayList<>();
            for (String file : landscapeAssets) {
                list.add("L" + "/" + file);
            }
            landscapeAssets = list.toArray(new String[0]);
        }

        portraitTab.setOnClickListener(v -> {
            selectedTab = 0;

            mainLayout.setVisibility(View.GONE);
            mainLayout2.setVisibility(View.VISIBLE);
            portraitTab.setImageResource(R.drawable.select_portrait);
            landscapeTab.setImageResource(R.drawable.landscape);
            adapter.framePaths = portraitAssets;
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        });

        landscapeTab.setOnClickListener(v -> {
            selectedTab = 1;
            mainLayout.setVisibility(View.VISIBLE);
            mainLayout2.setVisibility(View.GONE);
            portraitTab.setImageResource(R.drawable.portrait);
            landscapeTab.setImageResource(R.drawable.select_landscape);
            adapter.framePaths = landscapeAssets;
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        });

        selectionCallback = new FrameClickListener() {};
        adapter = new FrameAdapter(this, portraitAssets, selectionCallback);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        //Shift to EditActivity
        doneButton.setOnClickListener(v -> {
            Bitmap b;
            if (selectedTab == 0) {
                // Turning the drawing cache off and on discards any earlier capture, so the bitmap
                // reflects the current photo position and frame.
                mainLayout2.setDrawingCacheEnabled(false);
                mainLayout2.setDrawingCacheEnabled(true);
                mainLayout2.buildDrawingCache();
                b = mainLayout2.getDrawingCache();
                BitmapHolder.selectedBitmap = b;
            } else {
                mainLayout.setDrawingCacheEnabled(false);
                mainLayout.setDrawingCacheEnabled(true);
                mainLayout.buildDrawingCache();
                b= mainLayout.getDrawingCache();
                BitmapHolder.selectedBitmap = b;
            }
            // EditActivity opens right away or, when an interstitial is shown, after it is
            // dismissed.
            AdManager.getInstance().showInterstitial(() -> {
                Intent it = new Intent(MainActivity.this, EditActivity.class);
                startActivity(it);
            });
        });
    }

    public void imgBack(View v) {
        onBackPressed();
    }

    // One finger drags the image, two fingers scale and rotate it around their midpoint
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView img = ((ImageView) view);
        // Masking makes a second finger's down and up arrive as ACTION_POINTER_DOWN and UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Snapshot the transform and the touch point so that moves translate relative to
                // where the finger went down.
                this.savedMatrix.set(this.currentMatrix);
                this.startPoint.set(event.getX(), event.getY());
                this.touchMode = 1;
                this.pointerCoords = null;
                break;
            case MotionEvent.ACTION_UP:
                this.touchMode = 0;
                this.pointerCoords = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchMode != 1) {
                    if (this.touchMode == 2 && event.getPointerCount() == 2) {
                        float distNew = calcDistance(event);
                        this.currentMatrix.set(this.savedMatrix);
                        // Scales only when the fingers are more than 10 px apart, e.g. 100 px at
                        // pointer down and 150 px now gives a factor of 1.5 about the midpoint.
                        if (distNew > 10.0f) {
                            float scale = distNew / this.oldDistance;
                            this.currentMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                        }
                        if (this.pointerCoords != null) {
                            // The rotation delta is doubled, so turning the fingers 10 degrees
                            // turns the image 20.
                            this.currentMatrix.postRotate((calcRotation(event) - this.startAngle) * 2.0f, this.midPoint.x, this.midPoint.y);
                            break;
                        }
                    }
                } else {
                    // Drag: restart from the snapshot and shift by the total finger offset, e.g.
                    // down at (100,200) and now at (130,180) gives (30,-20).
                    this.currentMatrix.set(this.savedMatrix);
                    this.currentMatrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
                    break;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the spacing, transform, pivot and angle that later two-finger moves are
                // measured from.
                this.oldDistance = calcDistance(event);
                this.savedMatrix.set(this.currentMatrix);
                this.midPoint.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
                this.touchMode = 2;
                this.pointerCoords = new float[4];
                this.pointerCoords[0] = event.getY(0);
                this.pointerCoords[1] = event.getY(1);
                this.pointerCoords[2] = event.getY(0);
                this.pointerCoords[3] = event.getY(1);
                this.startAngle = calcRotation(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture; the remaining finger does not drag until
                // a fresh ACTION_DOWN.
                this.touchMode = 0;
                this.pointerCoords = null;
                break;
        }
        // Applied on every event; setImageMatrix has a visible effect only with the MATRIX scale
        // type.
        img.setImageMatrix(this.currentMatrix);
        // Returning true consumes ACTION_DOWN, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    /**
     * Angle in degrees, from -180 to 180, of the line from the second pointer to the first. For
     * example, pointer 0 at (10,10) and pointer 1 at (0,0) give 45. At least two pointers are
     * needed.
     */
    public final float calcRotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Straight-line distance between the first two pointers, e.g. (0,0) and (30,40) give 50.
     */
    public final float calcDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }
}
