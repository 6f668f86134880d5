/*
 * Edits the picture held in BitmapHolder.selectedBitmap on one Android screen. Seven seek bars
 * feed applyAdjustments, which rebuilds a GPUImage filter chain on gpuImageView. List pickers put
 * a colour or drawable behind the image, and StickerView overlays are stacked in stickerLayout.
 * onCreate binds every view, loads the asset lists and installs the listeners, so every handler
 * and static helper depends on it having run first. State crosses activities through static fields
 * (instance, currentSticker, panelMain, panelAlt and stickerViews here, plus result bitmaps read
 * from TextStickerActivity and StickerListActivity). Saving swaps the GPU view for a plain
 * ImageView, draws mainLayout into a bitmap, writes it under DCIM and opens ShowImgActivity.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.MainActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.Sticker.StickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import unnamed.BitmapHolder;
import unnamed.BitmapLoader;
import unnamed.BrightnessFilter;
import unnamed.ColorBackgroundAdapter;
import unnamed.ColorPickerDialog;
import unnamed.ContrastFilter;
import unnamed.FilterGroup;
import unnamed.FilterLayoutListener;
import unnamed.ImageBackgroundAdapter;
import unnamed.ItemClickListener;
import unnamed.SaturationFilter;
import unnamed.StickerAdapter;
import unnamed.StickerClickListener;
import unnamed.StickerColorAdapter;
import unnamed.ToneFilter;
import unnamed.VignetteFilter;

public class EditActivity extends Activity {
    /**
     * Set to the newest editor at the start of onCreate and never cleared in this class, so it
     * keeps pointing at the last created instance even after that one finishes.
     */
    public static EditActivity instance;
    /**
     * This is the sticker in edit mode, shared statically with AlphaSeekListener. It
     * is null until the first sticker is added, and the color and opacity handlers use it without
     * a null check.
     */
    public static StickerView currentSticker;
    public ImageView adjustIcon1;
    public ImageView adjustIcon2;
    public ImageView adjustIcon3;
    public ImageView adjustIcon4;
    public ImageView adjustIcon5;
    public ImageView adjustIcon6;
    public ImageView adjustIcon7;
    public LinearLayout adjustPanel;
    public LinearLayout adjustSubPanel;
    public LinearLayout adjustTab;
    public ImageView mainImage;
    public ImageView saveButton;
    public LinearLayout backgroundLayout;
    public GPUImageView gpuImageView;
    public LinearLayout brightnessTab;
    public SeekBar brightnessSeek;
    public RelativeLayout brightnessPanel;
    public LinearLayout clarityTab;
    public SeekBar claritySeek;
    public RelativeLayout clarityPanel;
    public LinearLayout colorSubPanel;
    public LinearLayout colorTab;
    public RecyclerView colorRecycler;
    public ImageView selectColorButton;
    /**
     * Starting colour for both colour picker dialogs. Only the sticker colour dialog writes the
     * picked value back, so the background picker opens with the last sticker colour chosen.
     */
    public int selectedColor = Color.WHITE;
    public LinearLayout contrastTab;
    public SeekBar contrastSeek;
    public RelativeLayout contrastPanel;
    public CardView progressLayout;
    public RelativeLayout mainLayout;
    public LinearLayout imageSubPanel;
    public LinearLayout imageTab;
    public SeekBar opacitySeek;
    public LinearLayout stickerTab;
    public RelativeLayout stickerLayout;
    public LinearLayout textTab;

    public RecyclerView imageRecycler;
    public LinearLayout extraSubPanel;

    public LinearLayout filterTab;

    public RecyclerView filterRecycler;
    public RecyclerView stickerRecycler;
    public RecyclerView stickerEditRecycler;
    public LinearLayout filterSubPanel;

    public LinearLayout shadowsTab;
    public SeekBar shadowsSeek;
    public RelativeLayout shadowsPanel;

    public LinearLayout temperatureTab;
    public SeekBar temperatureSeek;
    public RelativeLayout temperaturePanel;
    public LinearLayout vignetteTab;
    public SeekBar vignetteSeek;
    public RelativeLayout vignettePanel;

    public LinearLayout highlightTab;
    public SeekBar highlightSeek;
    public RelativeLayout highlightPanel;

    /**
     * Both are bound in onCreate. Every swapViews call shown here passes panelMain as the view to
     * show and panelAlt as the one to slide away.
     */
    public static LinearLayout panelMain;
    public static LinearLayout panelAlt;

    /**
     * Twenty drawables that imageRecycler shows through ImageBackgroundAdapter. filterListener
     * uses the tapped position as an index here: position 0 (none_) means no backdrop, and any
     * other position becomes backgroundLayout's drawable.
     */
    public int[] filterIconIds = new int[]{
            R.drawable.none_,
            R.drawable.i_1,
            R.drawable.i_2,
            R.drawable.i_3,
            R.drawable.i_4,
            R.drawable.i_5,
            R.drawable.i_6,
            R.drawable.i_7,
            R.drawable.i_8,
            R.drawable.i_9,
            R.drawable.i_10,
            R.drawable.i_11,
            R.drawable.i_12,
            R.drawable.i_13,
            R.drawable.i_14,
            R.drawable.i_15,
            R.drawable.i_16,
            R.drawable.i_17,
            R.drawable.i_18,
            R.drawable.i_20
    };

    /**
     * Starts as the raw listing of the effects asset folder. onCreate then replaces it with only
     * the names containing "thumb_", each prefixed with "effects/". It stays null if the listing
     * throws.
     */
    public String[] effectAssets;

    /**
     * Indexed by the backgroundListener position. Entries 0 and 1 are drawables that the listener
     * never resolves as colours, because position 0 clears the frame and position 1 opens a colour
     * picker. Only positions 2 to 16 go through getColor, so every entry from index 2 on must be a
     * colour resource.
     */
    public int[] backgroundColors = new int[]{
        R.drawable.none_,
        R.drawable.color_re___00,
        R.color.c1,
        R.color.c2,
            R.color.c3,
            R.color.c4,
        R.color.c5,
            R.color.c6,
        R.color.c7,
            R.color.c8,
        R.color.c9,
            R.color.c10,
            R.color.c11,
        R.color.c12,
            R.color.c13,
            R.color.c14,
        R.color.c15,
    };
    /**
     * Forty colour resources. colorListener indexes this array directly with the
     * StickerColorAdapter position to tint the sticker in edit mode.
     */
    public int[] overlayColors = new int[]{
            R.color.c1,
            R.color.c15,
        R.color.c2,
            R.color.c3,
            R.color.c4,
        R.color.c5,
            R.color.c6,
            R.color.c7,
        R.color.c8,
            R.color.c9,
            R.color.c10,
        R.color.c11,
            R.color.c12,
            R.color.c13,
        R.color.c14,
            R.color.c16,
            R.color.c17,
        R.color.c18,
            R.color.c19,
            R.color.c20,
            R.color.c21,
        R.color.c22,
            R.color.c23,
            R.color.c24,
        R.color.c25,
            R.color.c26,
            R.color.c27,
        R.color.c28,
            R.color.c29,
            R.color.c30,
        R.color.c31,
            R.color.c32,
            R.color.c33,
        R.color.c34,
            R.color.c35,
            R.color.c36,
        R.color.c37,
            R.color.c38,
            R.color.c39,
        R.color.c40
    };
    /**
     * Last position chosen in either background list, where 0 means no frame. The save button only
     * tests whether it is nonzero, and if so gives mainImage the same 25 pixel margins that
     * gpuImageView had.
     */
    public int selectedBackground = 0;

    /**
     * Static list of every sticker view added by addSticker. It is recreated empty in each
     * onCreate, and nothing in this class removes entries from it.
     */
    public static ArrayList<View> stickerViews;
    /**
     * A single list object handed to stickerAdapter.setItems every time. The style tabs clear and
     * refill it in place instead of passing a new list.
     */
    public ArrayList<String> stickerList = new ArrayList<String>();
    public String defaultEffectName = "thumb_effect_00001";
    public boolean flag;

    public ImageView filterTabIcon;
    public ImageView adjustTabIcon;
    public ImageView colorTabIcon;
    public ImageView imageTabIcon;

    public String[] stickerAssetsS1;
    public String[] stickerAssetsS2;
    public String[] stickerAssetsS3;
    public String[] stickerAssetsS4;
    public String[] stickerAssetsS5;
    public String[] stickerAssetsS6;
    public String[] stickerAssetsS7;
    public String[] stickerAssetsS8;

    public LinearLayout styleTab1;
    public LinearLayout styleTab2;
    public LinearLayout styleTab3;
    public LinearLayout styleTab4;
    public LinearLayout styleTab5;
    public LinearLayout styleTab6;
    public LinearLayout styleTab7;
    public LinearLayout styleTab8;

    public TextView styleLabel1;
    public  TextView styleLabel2;
    public TextView styleLabel3;
    public TextView styleLabel4;
    public TextView styleLabel5;
    public TextView styleLabel6;
    public TextView styleLabel7;
    public TextView styleLabel8;

    public StickerAdapter stickerAdapter;
    public ItemClickListener colorListener;
    public ItemClickListener filterListener;
    public BitmapLoader stickerBitmapLoader;
    public Animation slideAnimation;
    public ItemClickListener backgroundListener;
    public StickerClickListener stickerPickListener;

    // Hides all adjustment panels and shows the given one
    public static void showAdjustPanel(EditActivity activity, View view) {
        // Every call hides all seven adjustment panels before showing view, so afterwards only the
        // requested panel is visible when view is one of the seven.
        activity.brightnessPanel.setVisibility(View.GONE);
        activity.contrastPanel.setVisibility(View.GONE);
        activity.clarityPanel.setVisibility(View.GONE);
        activity.temperaturePanel.setVisibility(View.GONE);
        activity.highlightPanel.setVisibility(View.GONE);
        activity.shadowsPanel.setVisibility(View.GONE);
        activity.vignettePanel.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }
    // Hides all tool sub panels and shows the given one
    public static void showSubPanel(EditActivity activity, View view) {
        // Same hide-all-then-show pattern for the five tool sub panels. The ll1 and ll7 layouts
        // that onCreate looks up are not part of this set and are left as they are.
        activity.filterSubPanel.setVisibility(View.GONE);
        activity.adjustSubPanel.setVisibility(View.GONE);
        activity.extraSubPanel.setVisibility(View.GONE);
        activity.colorSubPanel.setVisibility(View.GONE);
        activity.imageSubPanel.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }
    /**
     * Resets all eight style labels to white, then colours the chosen label with cc6. When v is
     * one of those eight fields, exactly one label stands out after each style tab tap.
     */
    public static void highlightStyleLabel(EditActivity activity, TextView v) {

        activity.styleLabel1.setTextColor(activity.getResources().getColor(R.color.white));
        activity.styleLabel2.setTextColor(activity.getResources().getColor(R.color.white));
        activity.styleLabel3.setTextColor(activity.getResources().getColor(R.color.white));
        activity.styleLabel4.setTextColor(activity.getResources().getColor(R.color.white));
        activity.styleLabel5.setTextColor(activity.getResources().getColor(R.color.white));
        activity.styleLabel6.setTextColor(activity.getResources().getColor(R.color.white));
        activity.styleLabel7.setTextColor(activity.getResources().getColor(R.color.white));
        activity.styleLabel8.setTextColor(activity.getResources().getColor(R.color.white));
        v.setTextColor(activity.getResources().getColor(R.color.cc6));

    }
    // Rebuilds the filter chain from all adjustment seek bars
    public static void applyAdjustments(EditActivity activity) {
        // A fresh group is built on every call from the current progress of all seven bars, so
        // moving one bar keeps the other bars' settings. The filters are chained in this order:
        // brightness, contrast, saturation, temperature, highlight, shadows, vignette.
        FilterGroup filterGroup = new FilterGroup();
        BrightnessFilter brightnessFilter = new BrightnessFilter();
        // This simplifies to 1.6 minus a tenth of the progress. Progress 6 gives 1.0, progress 0
        // gives 1.6 and progress 10 gives 0.6, so the value falls as the bar moves right.
        brightnessFilter.brightness = 2.0f - ((activity.brightnessSeek.getProgress() - 6) * 0.1f + 1.0f);
        // The value is both stored in the field and passed through setFloat at the filter's
        // uniformLocation. The contrast and saturation filters below repeat the same pairing.
        brightnessFilter.setFloat(brightnessFilter.uniformLocation, brightnessFilter.brightness);
        filterGroup.addFilter(brightnessFilter);

        ContrastFilter contrastFilter = new ContrastFilter();
        // Progress 0 gives 1.0, and each step adds 0.1; for example, progress 5 gives 1.5.
        contrastFilter.contrast = 1.0f + (activity.contrastSeek.getProgress() * 0.1f);
        contrastFilter.setFloat(contrastFilter.uniformLocation, contrastFilter.contrast);
        filterGroup.addFilter(contrastFilter);

        SaturationFilter saturationFilter = new SaturationFilter();
        // Each step of progress adds a tenth: 0 gives 0.0 and 10 gives 1.0.
        saturationFilter.saturation = activity.claritySeek.getProgress() * 0.1f;
        saturationFilter.setFloat(saturationFilter.uniformLocation, saturationFilter.saturation);
        filterGroup.addFilter(saturationFilter);

        // Below the midpoint of 6, each step moves the temperature by 200; from 6 upward, each
        // step moves it by 400. Progress 0 gives 5000 minus 1200, which is 3800. Progress 6 gives
        // 5000, progress 8 gives 5800 and progress 10 gives 6600.
        int step = (activity.temperatureSeek.getProgress() < 6) ? 200 : 400;
        // The temperature uses a ToneFilter built with argument 1, while highlight and shadows
        // below each get their own ToneFilter built with 0.
        ToneFilter temperatureFilter = new ToneFilter(1);
        temperatureFilter.setTemperature(5000f + ((activity.temperatureSeek.getProgress() - 6) * step));
        filterGroup.addFilter(temperatureFilter);

        // Progress 0 gives a low curve of 1.0 and progress 10 gives 0.2.
        int hProgress = activity.highlightSeek.getProgress();
        ToneFilter highlightFilter = new ToneFilter(0);
        highlightFilter.setCurveLow(1.0f - (hProgress * 0.08f));
        // The high curve stays at 0.08 whatever the bar says; only the low curve follows the
        // highlight progress.
        highlightFilter.setCurveHigh(0.08f);
        filterGroup.addFilter(highlightFilter);
        // Shadows get a ToneFilter of their own. Shadows progress 1 gives a high curve of 0.08.
        ToneFilter shadowsFilter = new ToneFilter(0);
        // Mirror of the highlight filter: the low curve is held at 0.92 and the high curve follows
        // the bar, so progress 5 gives 0.4.
        shadowsFilter.setCurveLow(0.92f);
        shadowsFilter.setCurveHigh(activity.shadowsSeek.getProgress() * 0.08f);
        filterGroup.addFilter(shadowsFilter);

        // Both branches give the same result, three times the progress, because 0 times 3 is 0.
        // For example, progress 10 gives 30.
        int vignetteAmount = (activity.vignetteSeek.getProgress() == 0) ? activity.vignetteSeek.getProgress() : (activity.vignetteSeek.getProgress() * 3);

        PointF center = new PointF();
        center.x = 0.5f;
        center.y = 0.5f;
        // At progress 0 the third argument is 1 and the fourth is 1 minus 0, which is also 1. Any
        // other progress uses 0.3 as the third argument and 1 minus a hundredth of the amount as
        // the fourth, so progress 10 gives 0.3 and 0.7. Both branches use a black colour array and
        // the centre point (0.5, 0.5).
        if (activity.vignetteSeek.getProgress() == 0) {
            filterGroup.addFilter(new VignetteFilter(center, new float[]{0, 0, 0}, 1f, 1f - (vignetteAmount * 0.01f)));
        } else {
            filterGroup.addFilter(new VignetteFilter(center, new float[]{0, 0, 0}, 0.3f, 1f - (vignetteAmount * 0.01f)));
        }
        // setFilter replaces the group set by the previous call, and requestRender asks
        // gpuImageView to draw again with the new chain.
        activity.gpuImageView.setFilter(filterGroup);
        activity.gpuImageView.requestRender();

    }

    public final void addSticker(final Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setStickerBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
        });
        // These are stickerLayout's own parameters. They are resized to its current on-screen size
        // and centred, and then the same object is reused as the child's parameters, so each
        // sticker view gets stickerLayout's full width and height. Before stickerLayout has been
        // laid out, getWidth and getHeight return 0.
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) stickerLayout.getLayoutParams();
        layoutParams.width = stickerLayout.getWidth();
        layoutParams.height = stickerLayout.getHeight();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickerLayout.setLayoutParams(layoutParams);
        stickerLayout.addView(stickerView, layoutParams);
        // Registered in the static stickerViews list, which onCreate must already have created.
        stickerViews.add(stickerView);
        // Only one sticker is in edit mode at a time: the previous one leaves edit mode before the
        // new one becomes currentSticker.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = stickerView;
        stickerView.setInEdit(true);
    }
    /**
     * Writes bitmap as PNG to DCIM/<app name>/filename, creating the folder when absent. On any
     * failure it shows a toast, finishes the activity and returns null.
     */
    public final File saveBitmapToDcim(Context context, Bitmap bitmap, String filename) {
        // The folder is DCIM plus the app_name string. The result of mkdirs is not checked, so a
        // folder that cannot be created shows up later as an exception from createNewFile or from
        // the stream.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + context.getResources().getString(R.string.app_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File imageFile = new File(folder.getPath() + File.separator + filename);
        try {
            // createNewFile does nothing when the file already exists. The stream opened below
            // truncates it, so a repeated name overwrites the earlier image.
            imageFile.createNewFile();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 0 does not lower quality. The whole
            // image is encoded in memory before any byte reaches the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // try-with-resources closes the stream even when write throws, and the exception then
            // reaches the catch below.
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                fos.write(byteArray);
                fos.flush();
            }
        } catch (Exception e) {
            // Besides the toast, the failure path finishes this activity, so a null return also
            // means the editor is closing.
            Toast.makeText(context, "Some Problem", Toast.LENGTH_SHORT).show();
            finish();
            e.printStackTrace();
            return null;
        }
        return imageFile;
    }
    /**
     * Finishes the editor directly, with no save step.
     */
    public void imgBack(View target) {
        finish();
    }
    /**
     * showView becomes visible at once and slides up. hideView slides down, and a
     * HideOnEndListener for it is attached to that slide_down animation. A new animation is loaded
     * on every call and kept in slideAnimation.
     */
    public final void swapViews(View showView, View hideView) {
        showView.setVisibility(View.VISIBLE);
        showView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
       hideView.startAnimation(slideAnimation);
        slideAnimation.setAnimationListener(new HideOnEndListener(hideView));
    }
    @Override
    public final void onActivityResult(int requestCode, int result, Intent intent) {
        super.onActivityResult(requestCode, result, intent);
        // Cancelled results are ignored for every request code.
        if (result == RESULT_OK) {
            if (requestCode == 10) {
                // Code 10 matches the text tab's launch of TextStickerActivity. The bitmap is read
                // from that activity's static field, not from the intent.
                addSticker(TextStickerActivity.resultBitmap);
            } else if (requestCode == 12) {
                // Code 12 matches the sticker tab's launch of StickerListActivity, and again the
                // bitmap comes from a static field.
                addSticker(StickerListActivity.stickerBitmap);
            } else if (requestCode == 190) {
                // Code 190 expects a content URI in the intent data and sets the decoded image as
                // the backdrop behind a 25 pixel frame. The margins are applied before the stream
                // is opened, so they stay even when opening or decoding throws.
                try {
                    Uri uri = intent.getData();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(25, 25, 25, 25);
                    gpuImageView.setLayoutParams(layoutParams);
                    InputStream inputStream = getContentResolver().openInputStream(uri);
                    Drawable drawable = Drawable.createFromStream(inputStream, uri.toString());
                    inputStream.close();
                    backgroundLayout.setBackground(drawable);
                } catch (Exception e2) {
                    Toast.makeText(this, "Some Problem", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // getActionBar returns null when the theme has no action bar, which is why the check comes
        // before hide.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        instance = this;
            opacitySeek = findViewById(R.id.opSeek);
            selectColorButton = findViewById(R.id.select_Color);
        panelMain = findViewById(R.id.r111);
        panelAlt = findViewById(R.id.r222);


        // This control ends sticker editing: panelMain slides in, panelAlt slides out, and the
        // current sticker, if there is one, leaves edit mode.
        findViewById(R.id.img_d_01).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    swapViews(panelMain, panelAlt);
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                }
            });

            selectColorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // The picked colour is stored in selectedColor for the next dialog and applied
                   // to currentSticker. Cancelling changes nothing.
                   new ColorPickerDialog(EditActivity.this, selectedColor, false, new ColorPickerDialog.Listener() {
                        @Override
                        public void onColorSelected(int color) {
                            selectedColor = color;
                            currentSticker.setColor(color);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();

                }
            });

        filterTabIcon = findViewById(R.id.i_b_1);
        adjustTabIcon = findViewById(R.id.i_b_2);
        ImageView thirdTabIcon = findViewById(R.id.i_b_3);
        colorTabIcon = findViewById(R.id.i_b_4);
        imageTabIcon = findViewById(R.id.i_b_5);
        adjustIcon1 = findViewById(R.id.i_a_1);
        adjustIcon2 = findViewById(R.id.i_a_2);
        adjustIcon3 = findViewById(R.id.i_a_3);
        adjustIcon4 = findViewById(R.id.i_a_4);
        adjustIcon5 = findViewById(R.id.i_a_5);
        adjustIcon6 = findViewById(R.id.i_a_6);
        adjustIcon7 = findViewById(R.id.i_a_7);

        stickerList.clear();

        // stickerViews is static, so assigning a new list here discards any views registered by an
        // earlier editor instance.
        stickerViews = new ArrayList<>();

        mainLayout = findViewById(R.id.mainlayout);
        saveButton = findViewById(R.id.bSave);
        backgroundLayout = findViewById(R.id.lBg);
        gpuImageView = findViewById(R.id.gp);
        mainImage = findViewById(R.id.mainImg);
        // mainImage starts hidden. Only the save button shows it, where it stands in for
        // gpuImageView in the capture.
        mainImage.setVisibility(View.GONE);
        progressLayout = findViewById(R.id.ProgressLayout);
        stickerLayout = findViewById(R.id.stickerLayout);
        adjustPanel = findViewById(R.id.llAdjust);
        styleTab1 = findViewById(R.id.bSs1);
        styleTab2 = findViewById(R.id.bSs2);
        styleTab3 = findViewById(R.id.bSs3);
        styleTab4 = findViewById(R.id.bSs4);
        styleTab5 = findViewById(R.id.bSs5);
        styleTab6 = findViewById(R.id.bSs6);
        styleTab7 = findViewById(R.id.bSs7);
        styleTab8 = findViewById(R.id.bSs8);

        styleLabel1 = findViewById(R.id.i_s_1);
        styleLabel2 = findViewById(R.id.i_s_2);
        styleLabel3 = findViewById(R.id.i_s_3);
        styleLabel4 = findViewById(R.id.i_s_4);
        styleLabel5 = findViewById(R.id.i_s_5);
        styleLabel6 = findViewById(R.id.i_s_6);
        styleLabel7 = findViewById(R.id.i_s_7);
        styleLabel8 = findViewById(R.id.i_s_8);

        // BitmapHolder.selectedBitmap must be set before this activity starts; calling getHeight
        // on null throws NullPointerException. mainLayout is sized in pixels to the bitmap, so a
        // 1080 by 1440 bitmap gives a layout 1080 wide and 1440 high, and only then does
        // gpuImageView receive the bitmap.
        int actualHeight = BitmapHolder.selectedBitmap.getHeight();
        int actualWidth = BitmapHolder.selectedBitmap.getWidth();
        mainLayout.getLayoutParams().height = actualHeight;
        mainLayout.getLayoutParams().width = actualWidth;
        gpuImageView.setImage(BitmapHolder.selectedBitmap);

        LinearLayout subPanel1 = findViewById(R.id.ll1);
        filterSubPanel = findViewById(R.id.ll2);
        adjustSubPanel = findViewById(R.id.ll3);
        extraSubPanel = findViewById(R.id.ll4);
        colorSubPanel = findViewById(R.id.ll5);
        imageSubPanel = findViewById(R.id.ll6);
        LinearLayout subPanel7 = findViewById(R.id.ll7);

        filterTab = findViewById(R.id.bFilter);
        adjustTab = findViewById(R.id.bAdjust);
        stickerTab = findViewById(R.id.bSticker);
        textTab = findViewById(R.id.bText);
        colorTab = findViewById(R.id.bColor);
        imageTab = findViewById(R.id.bImage);

        filterRecycler = findViewById(R.id.recyclerFilter);
        stickerRecycler = findViewById(R.id.recyclerSticker);
        colorRecycler = findViewById(R.id.recyclerColor);
        imageRecycler = findViewById(R.id.recyclerImages);
        stickerEditRecycler = findViewById(R.id.recyclerStickerEdit);

        brightnessTab = findViewById(R.id.bBrightness);
        contrastTab = findViewById(R.id.bContrast);
        clarityTab = findViewById(R.id.bClarity);
        temperatureTab = findViewById(R.id.bTemperature);
        highlightTab = findViewById(R.id.bHighlight);
        shadowsTab = findViewById(R.id.bShadows);
        vignetteTab = findViewById(R.id.bVignette);

        brightnessPanel = findViewById(R.id.rBrightness);
        contrastPanel = findViewById(R.id.rContrast);
        clarityPanel = findViewById(R.id.rClarity);
        temperaturePanel = findViewById(R.id.rTemperature);
        highlightPanel = findViewById(R.id.rHighlight);
        shadowsPanel = findViewById(R.id.rShadows);
        vignettePanel = findViewById(R.id.rVignette);

        brightnessSeek = findViewById(R.id.seekBrightess);
        contrastSeek = findViewById(R.id.seekContrast);
        claritySeek = findViewById(R.id.seekClarity);
        temperatureSeek = findViewById(R.id.seekTemperature);
        highlightSeek = findViewById(R.id.seekHighlight);
        shadowsSeek = findViewById(R.id.seekShadows);
        vignetteSeek = findViewById(R.id.seekVignette);

        // Tapping the picture area ends sticker editing. The panels are swapped back only while
        // panelAlt is visible, so repeated taps do not rerun the slide animations. Both steps are
        // skipped until a sticker exists.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                    if (panelAlt.getVisibility() == View.VISIBLE) {
                        swapViews(panelMain, panelAlt);
                    }
                }

            }
        });

        // Each adjustment tab shows adjustPanel, leaves only its own panel visible and resets the
        // seven icons so that only its slot uses the s_ drawable. Here slot 1 gets s_brightness.
        brightnessTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustPanel.setVisibility(View.VISIBLE);
                EditActivity.showAdjustPanel(EditActivity.this, brightnessPanel);
                adjustIcon1.setImageResource(R.drawable.s_brightness);
                adjustIcon2.setImageResource(R.drawable.contrast);
                adjustIcon3.setImageResource(R.drawable.clarity);
                adjustIcon4.setImageResource(R.drawable.temperature);
                adjustIcon5.setImageResource(R.drawable.highlight);
                adjustIcon6.setImageResource(R.drawable.shadows);
                adjustIcon7.setImageResource(R.drawable.vignette);
            }
        });
        // Same pattern as the brightness tab, with only icon 2 taking its s_ variant.
        contrastTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustPanel.setVisibility(View.VISIBLE);
                EditActivity.showAdjustPanel(EditActivity.this, contrastPanel);
                adjustIcon1.setImageResource(R.drawable.brightness);
                adjustIcon2.setImageResource(R.drawable.s_contrast);
                adjustIcon3.setImageResource(R.drawable.clarity);
                adjustIcon4.setImageResource(R.drawable.temperature);
                adjustIcon5.setImageResource(R.drawable.highlight);
                adjustIcon6.setImageResource(R.drawable.shadows);
                adjustIcon7.setImageResource(R.drawable.vignette);
            }
        });
        // Same pattern, with only icon 3 taking s_clarity.
        clarityTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustPanel.setVisibility(View.VISIBLE);
                EditActivity.showAdjustPanel(EditActivity.this, clarityPanel);
                adjustIcon1.setImageResource(R.drawable.brightness);
                adjustIcon2.setImageResource(R.drawable.contrast);
                adjustIcon3.setImageResource(R.drawable.s_clarity);
                adjustIcon4.setImageResource(R.drawable.temperature);
                adjustIcon5.setImageResource(R.drawable.highlight);
                adjustIcon6.setImageResource(R.drawable.shadows);
                adjustIcon7.setImageResource(R.drawable.vignette);
            }
        });
        // Same pattern, with only icon 4 taking s_temperature.
        temperatureTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustPanel.setVisibility(View.VISIBLE);
                EditActivity.showAdjustPanel(EditActivity.this, temperaturePanel);
                adjustIcon1.setImageResource(R.drawable.brightness);
                adjustIcon2.setImageResource(R.drawable.contrast);
                adjustIcon3.setImageResource(R.drawable.clarity);
                adjustIcon4.setImageResource(R.drawable.s_temperature);
                adjustIcon5.setImageResource(R.drawable.highlight);
                adjustIcon6.setImageResource(R.drawable.shadows);
                adjustIcon7.setImageResource(R.drawable.vignette);
            }
        });
        // Same pattern, with only icon 5 taking s_highlight.
        highlightTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustPanel.setVisibility(View.VISIBLE);
                EditActivity.showAdjustPanel(EditActivity.this, highlightPanel);
                adjustIcon1.setImageResource(R.drawable.brightness);
                adjustIcon2.setImageResource(R.drawable.contrast);
                adjustIcon3.setImageResource(R.drawable.clarity);
                adjustIcon4.setImageResource(R.drawable.temperature);
                adjustIcon5.setImageResource(R.drawable.s_highlight);
                adjustIcon6.setImageResource(R.drawable.shadows);
                adjustIcon7.setImageResource(R.drawable.vignette);
            }
        });
        // Same pattern, with only icon 6 taking s_shadows.
        shadowsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustPanel.setVisibility(View.VISIBLE);
                EditActivity.showAdjustPanel(EditActivity.this, shadowsPanel);
                adjustIcon1.setImageResource(R.drawable.brightness);
                adjustIcon2.setImageResource(R.drawable.contrast);
                adjustIcon3.setImageResource(R.drawable.clarity);
                adjustIcon4.setImageResource(R.drawable.temperature);
                adjustIcon5.setImageResource(R.drawable.highlight);
                adjustIcon6.setImageResource(R.drawable.s_shadows);
                adjustIcon7.setImageResource(R.drawable.vignette);
            }
        });
        // Same pattern, with only icon 7 taking s_vignette.
        vignetteTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustPanel.setVisibility(View.VISIBLE);
                EditActivity.showAdjustPanel(EditActivity.this, vignettePanel);
                adjustIcon1.setImageResource(R.drawable.brightness);
                adjustIcon2.setImageResource(R.drawable.contrast);
                adjustIcon3.setImageResource(R.drawable.clarity);
                adjustIcon4.setImageResource(R.drawable.temperature);
                adjustIcon5.setImageResource(R.drawable.highlight);
                adjustIcon6.setImageResource(R.drawable.shadows);
                adjustIcon7.setImageResource(R.drawable.s_vignette);
            }
        });

        // Each tool tab hides the sticker grid, picks one sub panel through showSubPanel and marks
        // its own tab icon with the s_ drawable. The filter tab also hides adjustPanel.
        filterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerRecycler.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                EditActivity.showSubPanel(EditActivity.this, filterSubPanel);
                filterTabIcon.setImageResource(R.drawable.s_filter);
                adjustTabIcon.setImageResource(R.drawable.adjust);
                colorTabIcon.setImageResource(R.drawable.color_);
                imageTabIcon.setImageResource(R.drawable.image);
            }
        });
        // Opening adjust always starts on the brightness panel, whichever adjustment was open
        // before, and adjustPanel is shown after the sub panel switch.
        adjustTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerRecycler.setVisibility(View.GONE);
                EditActivity.showSubPanel(EditActivity.this, adjustSubPanel);
                EditActivity.showAdjustPanel(EditActivity.this, brightnessPanel);
                adjustPanel.setVisibility(View.VISIBLE);
                filterTabIcon.setImageResource(R.drawable.filter);
                adjustTabIcon.setImageResource(R.drawable.s_adjust);
                colorTabIcon.setImageResource(R.drawable.color_);
                imageTabIcon.setImageResource(R.drawable.image);
            }
        });
        // The sticker picker opens only after AdManager reports the interstitial dismissed.
        // Request code 12 ties its result to the StickerListActivity branch of onActivityResult.
        // The panels on screen are left as they were.
        stickerTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance().showInterstitial(new AdManager.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        Intent intent = new Intent(EditActivity.this, StickerListActivity.class);
                         startActivityForResult(intent, 12);
                    }
                });

            }
        });
        // Shows colorSubPanel and marks s_color, hiding adjustPanel and the sticker grid.
        colorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerRecycler.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                EditActivity.showSubPanel(EditActivity.this, colorSubPanel);
                filterTabIcon.setImageResource(R.drawable.filter);
                adjustTabIcon.setImageResource(R.drawable.adjust);
                colorTabIcon.setImageResource(R.drawable.s_color);
                imageTabIcon.setImageResource(R.drawable.image);
            }
        });
        // Same steps for imageSubPanel, marking s_img.
        imageTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerRecycler.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                EditActivity.showSubPanel(EditActivity.this, imageSubPanel);
                filterTabIcon.setImageResource(R.drawable.filter);
                adjustTabIcon.setImageResource(R.drawable.adjust);
                colorTabIcon.setImageResource(R.drawable.color_);
                imageTabIcon.setImageResource(R.drawable.s_img);
            }
        });
        // Unlike the sticker tab, the text tab first hides the sticker grid and adjustPanel. It
        // then launches TextStickerActivity with code 10 once the interstitial is dismissed.
        textTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerRecycler.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                AdManager.getInstance().showInterstitial(new AdManager.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        Intent intent = new Intent(EditActivity.this, TextStickerActivity.class);
                         startActivityForResult(intent, 10);

                    }
                });

            }
        });

        filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            try {
            // On IOException, effectAssets stays null and no FilterLayoutListener is attached, so
            // filterRecycler gets only its layout manager here.
            effectAssets = getAssets().list("effects");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (effectAssets != null) {
            List<String> effectFiles = new ArrayList<>();
            for (String effectAsset : effectAssets) {
                // Keeps any name that contains "thumb_" anywhere. For example, "thumb_a.png"
                // becomes "effects/thumb_a.png", while a name without that text is dropped.
                if (effectAsset.contains("thumb_")) {
                    effectFiles.add("effects/" + effectAsset);
                }
            }
            effectAssets = effectFiles.toArray(new String[0]);
                // FilterLayoutListener receives this activity and is attached only after
                // effectAssets holds the prefixed paths. It is therefore invoked on the recycler's
                // layout passes with the filtered list already in place.
                filterRecycler.getViewTreeObserver().addOnGlobalLayoutListener( new FilterLayoutListener(EditActivity.this));
        }
        // Every progress change rebuilds the entire filter chain, including changes made from
        // code, because fromUser is ignored. The other six bars below are wired the same way.
        brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments(EditActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
            contrastSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments(EditActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
            claritySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments(EditActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
            temperatureSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments(EditActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
            highlightSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments(EditActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
            shadowsSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments(EditActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
            // The vignette bar follows the same path; its zero position gets the distinct third
            // argument in applyAdjustments.
            vignetteSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments(EditActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



            try {
            // A failed listing is swallowed and leaves stickerAssetsS1 null. Otherwise every name
            // is prefixed, so "a.png" becomes "sticker/S1/a.png". The same step repeats for S2 to
            // S8.
            stickerAssetsS1 = getAssets().list("sticker/S1");
        } catch (Exception e) {
          }
        if (stickerAssetsS1 != null) {
            List<String> stickersS1 = new ArrayList<>();
            String[] names = stickerAssetsS1;
            int length = names.length;
            for (int i = 0; i < length; i++) {
                stickersS1.add("sticker/S1/" + names[i]);
            }
            stickerAssetsS1 = stickersS1.toArray(new String[0]);
        }

            try {
            stickerAssetsS2 = getAssets().list("sticker/S2");
        } catch (Exception e) {
          }
        if (stickerAssetsS2 != null) {
            List<String> stickersS2 = new ArrayList<>();
            String[] names = stickerAssetsS2;
            int length = names.length;
            for (int i = 0; i < length; i++) {
                stickersS2.add("sticker/S2/" + names[i]);
            }
            stickerAssetsS2 = stickersS2.toArray(new String[0]);
        }

            try {
            stickerAssetsS3 = getAssets().list("sticker/S3");
        } catch (Exception e) {
          }
        if (stickerAssetsS3 != null) {
            List<String> stickersS3 = new ArrayList<>();
            String[] names = stickerAssetsS3;
            int length = names.length;
            for (int i = 0; i < length; i++) {
                stickersS3.add("sticker/S3/" + names[i]);
            }
            stickerAssetsS3 = stickersS3.toArray(new String[0]);
        }

            try {
            stickerAssetsS4 = getAssets().list("sticker/S4");
        } catch (Exception e) {
          }
        if (stickerAssetsS4 != null) {
            List<String> stickersS4 = new ArrayList<>();
            String[] names = stickerAssetsS4;
            int length = names.length;
            for (int i = 0; i < length; i++) {
                stickersS4.add("sticker/S4/" + names[i]);
            }
            stickerAssetsS4 = stickersS4.toArray(new String[0]);
        }

            try {
            stickerAssetsS5 = getAssets().list("sticker/S5");
        } catch (Exception e) {
          }
        if (stickerAssetsS5 != null) {
            List<String> stickersS5 = new ArrayList<>();
            String[] names = stickerAssetsS5;
            int length = names.length;
            for (int i = 0; i < length; i++) {
                stickersS5.add("sticker/S5/" + names[i]);
            }
            stickerAssetsS5 = stickersS5.toArray(new String[0]);
        }

            try {
            stickerAssetsS6 = getAssets().list("sticker/S6");
        } catch (Exception e) {
          }
        if (stickerAssetsS6 != null) {
            List<String> stickersS6 = new ArrayList<>();
            String[] names = stickerAssetsS6;
            int length = names.length;
            for (int i = 0; i < length; i++) {
                stickersS6.add("sticker/S6/" + names[i]);
            }
            stickerAssetsS6 = stickersS6.toArray(new String[0]);
        }

            try {
            stickerAssetsS7 = getAssets().list("sticker/S7");
        } catch (Exception e) {
          }
        if (stickerAssetsS7 != null) {
            List<String> stickersS7 = new ArrayList<>();
            String[] names = stickerAssetsS7;
            int length = names.length;
            for (int i = 0; i < length; i++) {
                stickersS7.add("sticker/S7/" + names[i]);
            }
            stickerAssetsS7 = stickersS7.toArray(new String[0]);
        }

            try {
            stickerAssetsS8 = getAssets().list("sticker/S8");
        } catch (Exception e) {
        }
        if (stickerAssetsS8 != null) {
            List<String> stickersS8 = new ArrayList<>();
            // Same prefixing as the earlier styles, written as an enhanced for loop.
            for (String s8 : stickerAssetsS8) {
                stickersS8.add("sticker/S8/" + s8);
            }
            stickerAssetsS8 = stickersS8.toArray(new String[0]);
        }

        // Picking from the grid hides it, decodes the asset through BitmapLoader with a 720 by 720
        // size array and hands the bitmap to addSticker, which makes it the sticker in edit mode.
        stickerPickListener = new StickerClickListener() {
            @Override
            public void onStickerPicked(String stickerPath) {
                stickerRecycler.setVisibility(View.GONE);
                Bitmap bitmap = BitmapLoader.loadBitmap(EditActivity.this, new int[]{720, 720}, stickerPath);
                addSticker(bitmap);
            }
        };


        stickerAdapter = new StickerAdapter(EditActivity.this, stickerPickListener);
        stickerRecycler.setHasFixedSize(true);
        // A three-column grid. setHasFixedSize tells the recycler that adapter changes do not
        // alter its own size.
        stickerRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        stickerRecycler.setAdapter(stickerAdapter);
        // Arrays.asList needs stickerAssetsS1 to be non-null, which holds only when the sticker/S1
        // listing succeeded. The grid starts with the style 1 paths.
        stickerList.addAll(Arrays.asList(stickerAssetsS1));
        stickerAdapter.setItems(stickerList);
        styleTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each style tab shows the grid, replaces stickerList's contents with its own
                // paths and highlights its label. The same list object goes back to setItems.
                stickerRecycler.setVisibility(View.VISIBLE);
                stickerList.clear();
                stickerList.addAll(Arrays.asList(stickerAssetsS1));
                stickerAdapter.setItems(stickerList);
                EditActivity.highlightStyleLabel(EditActivity.this, styleLabel1);
            }
        });
        styleTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.VISIBLE);
                stickerList.clear();
                stickerList.addAll(Arrays.asList(stickerAssetsS2));
                stickerAdapter.setItems(stickerList);
                EditActivity.highlightStyleLabel(EditActivity.this, styleLabel2);
            }
        });
        styleTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.VISIBLE);
                stickerList.clear();
                stickerList.addAll(Arrays.asList(stickerAssetsS3));
                stickerAdapter.setItems(stickerList);
                EditActivity.highlightStyleLabel(EditActivity.this, styleLabel3);
            }
        });
        styleTab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.VISIBLE);
                stickerList.clear();
                stickerList.addAll(Arrays.asList(stickerAssetsS4));
                stickerAdapter.setItems(stickerList);
                EditActivity.highlightStyleLabel(EditActivity.this, styleLabel4);
            }
        });
        styleTab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.VISIBLE);
                stickerList.clear();
                stickerList.addAll(Arrays.asList(stickerAssetsS5));
                stickerAdapter.setItems(stickerList);
                EditActivity.highlightStyleLabel(EditActivity.this, styleLabel5);
            }
        });
        styleTab6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.VISIBLE);
                stickerList.clear();
                stickerList.addAll(Arrays.asList(stickerAssetsS6));
                stickerAdapter.setItems(stickerList);
                EditActivity.highlightStyleLabel(EditActivity.this, styleLabel6);
            }
        });
        styleTab7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.VISIBLE);
                stickerList.clear();
                stickerList.addAll(Arrays.asList(stickerAssetsS7));
                stickerAdapter.setItems(stickerList);
                EditActivity.highlightStyleLabel(EditActivity.this, styleLabel7);
            }
        });
        styleTab8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Style 8 works the same way, and Arrays.asList needs stickerAssetsS8 to be
                // non-null when it is tapped.
                stickerRecycler.setVisibility(View.VISIBLE);
                stickerList.clear();
                stickerList.addAll(Arrays.asList(stickerAssetsS8));

                stickerAdapter.setItems(stickerList);
                EditActivity.highlightStyleLabel(EditActivity.this, styleLabel8);
            }
        });
        backgroundListener = new ItemClickListener() {
            @Override
            public void onSelected(int position) {
                // This field is shared with filterListener, and the save path only checks whether
                // it is nonzero. A cancelled colour pick puts the previous value back.
                final int previousBackground = selectedBackground;
                selectedBackground = position;
                if (position == 0) {
                    // Position 0 removes the frame by zeroing gpuImageView's margins.
                    // backgroundLayout keeps whatever colour or drawable it already had.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 0, 0, 0);
                    gpuImageView.setLayoutParams(layoutParams);
                    return;
                } else if (position == 1) {
                  // Position 1 opens a colour picker seeded with selectedColor. The frame and
                  // colour appear only when a colour is confirmed.
                  new ColorPickerDialog(EditActivity.this, selectedColor, false, new ColorPickerDialog.Listener() {
                        @Override
                        public void onColorSelected(int color) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            layoutParams.setMargins(25, 25, 25, 25);
                            gpuImageView.setLayoutParams(layoutParams);
                            backgroundLayout.setBackgroundColor(color);
                        }
                        @Override
                        public void onCancel() {
                            selectedBackground = previousBackground;
                        }
                    }).show();
                    return;
                } else {
                    // Positions 2 and up frame the image with 25 pixel margins on every side and
                    // paint backgroundLayout with backgroundColors[position], so position 2 gives
                    // c1.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(25, 25, 25, 25);
                    gpuImageView.setLayoutParams(layoutParams);
                    backgroundLayout.setBackgroundColor(getResources().getColor(backgroundColors[position]));
                }
            }
        };
        filterListener = new ItemClickListener() {
            @Override
            public void onSelected(int position) {
                // Writes the same selectedBackground field as the colour list, so whichever list
                // was used last decides whether the saved image gets margins. Unlike the colour
                // list, it gives backgroundLayout a drawable rather than a colour.
                selectedBackground = position;
                if (position == 0) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 0, 0, 0);
                    gpuImageView.setLayoutParams(layoutParams);
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(25, 25, 25, 25);
                gpuImageView.setLayoutParams(layoutParams);
                // Position p uses filterIconIds[p], so position 1 shows i_1 behind the image.
                backgroundLayout.setBackground(getResources().getDrawable(filterIconIds[position]));
            }
        };
        colorListener = new ItemClickListener() {
            @Override
            public void onSelected(int position) {
                // Indexes overlayColors with the adapter position, so position 1 gives c15, the
                // second entry.
                currentSticker.setColor(getResources().getColor(overlayColors[position]));
            }
        };
        opacitySeek.setOnSeekBarChangeListener(new AlphaSeekListener());

        // imageRecycler, not filterRecycler, receives the adapter built on filterIconIds, and its
        // taps go to filterListener.
        RecyclerView.Adapter<ImageBackgroundAdapter.ViewHolder> filterAdapter = new ImageBackgroundAdapter(EditActivity.this, filterIconIds, filterListener);
        colorRecycler.setNestedScrollingEnabled(false);
        imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();
        imageRecycler.setHasFixedSize(true);

        // colorRecycler shows backgroundColors and reports taps to backgroundListener, with nested
        // scrolling disabled.
        RecyclerView.Adapter<ColorBackgroundAdapter.ViewHolder> colorAdapter = new ColorBackgroundAdapter(EditActivity.this, backgroundColors, backgroundListener);
        colorRecycler.setNestedScrollingEnabled(false);
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setAdapter(colorAdapter);
        colorAdapter.notifyDataSetChanged();
        colorRecycler.setHasFixedSize(true);

        // The third list tints stickers by passing overlayColors through StickerColorAdapter to
        // colorListener.
        StickerColorAdapter overlayAdapter = new StickerColorAdapter(EditActivity.this, overlayColors, colorListener);
        stickerEditRecycler.setHasFixedSize(true);
        stickerEditRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerEditRecycler.setAdapter(overlayAdapter);


        saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The progress layout appears first. The sticker then leaves edit mode so
                        // that the capture shows it outside edit mode.
                        progressLayout.setVisibility(View.VISIBLE);
                        if (currentSticker != null) {
                            currentSticker.setInEdit(false);
                        }
                        // The filtered result is read back from GPUImage as an ordinary bitmap and
                        // shown in mainImage. mainImage takes gpuImageView's place once the GPU
                        // view is hidden below.
                        mainImage.setImageBitmap(gpuImageView.getGPUImage().getBitmapWithFilterApplied());
                        mainImage.setVisibility(View.VISIBLE);
                        // When a background is selected, mainImage gets the same 25 pixel margins
                        // gpuImageView had, so the frame is kept in the saved picture.
                        if (selectedBackground != 0) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            layoutParams.setMargins(25, 25, 25, 25);
                            mainImage.setLayoutParams(layoutParams);
                        }
                        // The 1.5 second delay runs the capture on the main thread after the
                        // visibility and layout changes above have had a chance to be applied.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Hiding the GPU view leaves mainImage as the copy of the filtered
                                // picture that gets drawn.
                                gpuImageView.setVisibility(View.GONE);
                                try {
                                    mainLayout.setDrawingCacheEnabled(true);
                                    mainLayout.buildDrawingCache();
                                    // The capture is an ARGB_8888 bitmap the size of mainLayout,
                                    // drawn directly through a Canvas, so it holds whatever
                                    // mainLayout and its children draw.
                                    Bitmap capture = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                    mainLayout.draw(new Canvas(capture));

                                    // The name joins app_name, an underscore, a timestamp down to
                                    // the second and ".png". Two saves in the same second
                                    // therefore reuse one name, and the second overwrites the
                                    // first.
                                    final File savedFile = saveBitmapToDcim(
                                            EditActivity.this,
                                            capture,
                                            getResources().getString(R.string.app_name) + "_" +
                                                    new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png"
                                    );
                                    // A failed save has already told the user and closed the editor.
                                    if (savedFile == null) {
                                        return;
                                    }
                                    Toast.makeText(EditActivity.this, "Image Save", Toast.LENGTH_SHORT).show();
                                    // After the toast, the interstitial is requested. Only its
                                    // dismissal opens ShowImgActivity with the file path under
                                    // "img" and finishes both MainActivity.instance and this
                                    // editor.
                                    AdManager.getInstance().showInterstitial(new AdManager.DismissCallback() {
                                        @Override
                                        public void onDismissed() {
                                            Intent intent = new Intent(EditActivity.this, ShowImgActivity.class);
                                            intent.putExtra("img", savedFile.getAbsolutePath());
                                            startActivity(intent);
                                            MainActivity.instance.finish();
                                            finish();
                                        }
                                    });
                                    // The progress layout is hidden as soon as the interstitial is
                                    // requested, not after it is dismissed.
                                    progressLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    // Any exception in the delayed capture, naming or save steps
                                    // closes the editor after a toast. The outer catch below
                                    // covers only the work done before the delay.
                                    Toast.makeText(EditActivity.this, "Some Problem", Toast.LENGTH_SHORT).show();
                                    progressLayout.setVisibility(View.GONE);
                                    finish();
                                }
                            }
                        }, 1500L);
                    } catch (Exception e2) {
                        // Only the synchronous steps above land here. The editor stays open, and
                        // the progress layout shown at the start is left as it is.
                        Toast.makeText(EditActivity.this, "Some Problem", Toast.LENGTH_SHORT).show();
                    }
                }
            });

    }
}
