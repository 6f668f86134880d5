/*
 * Screen for typing a text sticker and styling it with a font from two asset folders, a size, an
 * opacity, bold, italic and caps toggles, and a colour. The listeners share the fields typeface,
 * isBold and isItalic: each toggle tap reapplies the current typeface with a style built from both
 * flags. On done, the edit text is rendered into a bitmap. That bitmap is left in the static
 * resultBitmap, and the activity finishes with RESULT_OK and no result data, so the caller reads
 * the bitmap from that field.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ColorPickerDialog;
import unnamed.FontAdapter;
import unnamed.SubFontAdapter;

public class TextStickerActivity extends AppCompatActivity {
    /**
     * Set only by the done handler and never cleared here, so it holds the last sticker until the
     * next one replaces it.
     */
    public static Bitmap resultBitmap;
    public EditText mainText;
    public Spinner fontSpinner, sizeSpinner, subFontSpinner;
    public ImageView doneButton, italicButton, boldButton, capsButton, colorImage;
    /**
     * Spinner positions index straight into these name lists, which are filled from the "font" and
     * "sub_F" asset folders.
     */
    public ArrayList<String> fontList = new ArrayList<>();
    public ArrayList<String> subFontList = new ArrayList<>();
    public String[] fontNames, subFontNames;
    public LinearLayout colorLayout;
    public TextView colorText;
    public int textColor = Color.WHITE;
    public Spinner opacitySpinner;
    /**
     * 1 means on; these initial values are overwritten with 0 in onCreate.
     */
    public int isBold = 1, isAllCaps = 1, isItalic = 1;
    /**
     * Null until one of the font spinners reports a selection; both spinners write it, so the
     * latest pick wins.
     */
    public Typeface typeface = null;

    public void imgBack(View view) {
        onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_sticker);
        getSupportActionBar().hide();

        AdManager.getInstance().loadBanner(this, findViewById(R.id.fbBanner));
        mainText = findViewById(R.id.editMainText);
        fontSpinner = findViewById(R.id.spTextStyle);
        sizeSpinner = findViewById(R.id.spTextSize);
        subFontSpinner = findViewById(R.id.spSubTextStyle);
        colorLayout = findViewById(R.id.lColor);
        colorImage = findViewById(R.id.imgdata);
        colorText = findViewById(R.id.tColor);
        opacitySpinner = findViewById(R.id.pOpacity);
        doneButton = findViewById(R.id.imgDone);
        boldButton = findViewById(R.id.bBold);
        italicButton = findViewById(R.id.biT);
        capsButton = findViewById(R.id.bCap);


        // All toggles start off, so the first tap on each turns it on. For example, a first bold
        // tap sees isBold 0, applies BOLD (or BOLD_ITALIC) and sets isBold to 1.
        isAllCaps=0;
        isBold=0;
        isItalic=0;
        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String itemp = String.valueOf(parent.getItemAtPosition(position));
                String replace = itemp.replace("%", "");
                // Size items must be numbers with an optional "%", e.g. "24%" becomes 24f, which
                // setTextSize treats as scaled pixels.
                float af = Float.parseFloat(replace);
                mainText.setTextSize(af);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        opacitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String itemp = String.valueOf(parent.getItemAtPosition(position));
                // Opacity items are expected as "N %" with a space before the sign; only that
                // exact suffix is removed before parsing.
                String replace = itemp.replace(" %", "");
                int i = Integer.parseInt(replace);
                // Maps percent to view alpha, e.g. "75 %" gives 75 and then 0.75f.
                float al = i * 0.01f;
                mainText.setAlpha(al);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        try {
            fontNames = getAssets().list("font");
        } catch (IOException ignored) {
        }
        fontList.addAll(Arrays.asList(fontNames));
        try {
            subFontNames = getAssets().list("sub_F");
        } catch (IOException ignored) {
        }
        subFontList.addAll(Arrays.asList(subFontNames));

        FontAdapter fontAdapter = new FontAdapter(this, fontList);
        fontSpinner.setAdapter(fontAdapter);
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The asset path is the folder name plus the listed file name, matching how
                // fontList was filled.
                typeface = Typeface.createFromAsset(getAssets(), "font/" + fontList.get(position));
                mainText.setTypeface(typeface);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        SubFontAdapter subFontAdapter = new SubFontAdapter(this, subFontList);
        subFontSpinner.setAdapter(subFontAdapter);
        subFontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                typeface = Typeface.createFromAsset(getAssets(), "sub_F/" + subFontList.get(position));
                mainText.setTypeface(typeface);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        boldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning bold off keeps italic if it is on, so the result is ITALIC or NORMAL.
                if (isBold == 1) {
                    boldButton.setImageResource(R.drawable.un_b);
                    if (isItalic == 1) {
                        mainText.setTypeface(typeface, Typeface.ITALIC);
                    } else {
                        mainText.setTypeface(typeface, Typeface.NORMAL);
                    }
                    isBold = 0;
                } else {
                    boldButton.setImageResource(R.drawable.b);
                    if (isItalic == 1) {
                        mainText.setTypeface(typeface, Typeface.BOLD_ITALIC);
                    } else {
                        mainText.setTypeface(typeface, Typeface.BOLD);
                    }
                    isBold = 1;
                }
            }
        });
        italicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the bold toggle, with the flag updated before the style is chosen from
                // the current bold state.
                if (isItalic == 1) {
                    isItalic = 0;
                    italicButton.setImageResource(R.drawable.un_i);
                    if (isBold == 1) {
                        mainText.setTypeface(typeface, Typeface.BOLD);
                    } else {
                        mainText.setTypeface(typeface, Typeface.NORMAL);
                    }
                } else {
                    isItalic = 1;
                    italicButton.setImageResource(R.drawable.i);
                    if (isBold == 1) {
                        mainText.setTypeface(typeface, Typeface.BOLD_ITALIC);
                    } else {
                        mainText.setTypeface(typeface, Typeface.ITALIC);
                    }
                }
            }
        });
        capsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setFilters replaces the whole filter array and affects only text typed
                // afterwards; existing text keeps its case.
                if (isAllCaps == 0) {
                    isAllCaps = 1;
                    capsButton.setImageResource(R.drawable.aa);
                    mainText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                } else {
                    isAllCaps = 0;
                    capsButton.setImageResource(R.drawable.un_aa);
                    mainText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                    // The lower-case filter is what stays installed, so new input is forced to
                    // lower case once caps is off.
                    InputFilter filter = new LowerCaseFilter();
                    mainText.setFilters(new InputFilter[]{filter});
                }
            }
        });
        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the current colour, so a reopened picker starts from the
                // last choice.
                new ColorPickerDialog(TextStickerActivity.this, textColor, false, new ColorPickerDialog.Listener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onColorSelected(int color) {
                        // Stored so that the next picker and the startup swatch logic use the
                        // chosen colour.
                        textColor = color;
                        mainText.setTextColor(color);
                        colorImage.setColorFilter(color);
                        // The hex code of the colour, e.g. "#FFFFFF" for white.
                        String colorCode = String.format("#%06X", 0xFFFFFF & color);
                        colorText.setText(colorCode);
                    }
                }).show();
            }
        });

        // The swatch and hex label are initialised to the default white before any pick.
        colorImage.setColorFilter(textColor);
        // The mask drops the alpha byte, e.g. 0x80FF0000 becomes "#FF0000".
        String colorCode = String.format("#%06X", 0xFFFFFF & textColor);
        colorText.setText(colorCode);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty text is rejected; whitespace-only text passes.
                if (mainText.getText().toString().matches("")) {
                    Toast.makeText(TextStickerActivity.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                } else {
                    // Focus, keyboard, focusability and background are removed first so the
                    // snapshot shows only the styled text.
                    mainText.clearFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    mainText.setFocusable(false);
                    mainText.setBackground(null);
                    // Snapshot the styled text view as the sticker bitmap
                    mainText.setDrawingCacheEnabled(true);
                    mainText.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    // The cache is drawn without the view's alpha, so the opacity is painted in.
                    Bitmap cache = mainText.getDrawingCache();
                    // A fresh ARGB_8888 bitmap of the cache's size receives the cache drawn
                    // through a paint carrying the opacity.
                    Bitmap b = Bitmap.createBitmap(cache.getWidth(), cache.getHeight(), Bitmap.Config.ARGB_8888);
                    Paint opacity = new Paint();
                    // View alpha 0..1 becomes paint alpha 0..255, e.g. 0.5 gives Math.round(127.5)
                    // = 128.
                    opacity.setAlpha(Math.round(mainText.getAlpha() * 255));
                    new Canvas(b).drawBitmap(cache, 0, 0, opacity);
                    if (b != null) {
                        // The bitmap is handed over through the static field rather than through
                        // the result intent.
                        resultBitmap = b;
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }

            }
        });
    }
}
