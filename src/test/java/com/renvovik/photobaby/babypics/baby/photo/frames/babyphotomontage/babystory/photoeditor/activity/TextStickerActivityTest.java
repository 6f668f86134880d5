/*
 * Robolectric tests of the text-sticker screen, which is built and resumed fresh before each test.
 * The style, caps, font, size and opacity controls are checked against the text view, and the
 * colour picker against the hex label. Done is checked against the static resultBitmap: it is
 * filled on success and stays null when no text was entered.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerActivityTest {
    TextStickerActivity activity;

    @Before
    public void setUp() {
        AdManager.instance = null;
        TextStickerActivity.resultBitmap = null;
        // setup() takes the activity through resume. The idle then runs work posted during
        // startup, such as the spinners' first selection callbacks.
        activity = Robolectric.buildActivity(TextStickerActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reads the style bits of the text view's current typeface, so BOLD and ITALIC can be tested
     * separately and together.
     */
    private int style() {
        return activity.mainText.getTypeface().getStyle();
    }

    @Test
    public void doneTurnsTheTextIntoTheStickerBitmapAtThePickedOpacity() {
        activity.mainText.setText("Baby");
        // Position 2 of the opacity spinner is 80 %, which matches the 0.8 alpha asserted in the
        // toggles test.
        activity.opacitySpinner.setSelection(2);
        // Spinner selection callbacks are posted, so the looper is idled before Done reads the
        // opacity.
        shadowOf(getMainLooper()).idle();
        activity.doneButton.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap b = TextStickerActivity.resultBitmap;
        // The bitmap is exactly as wide as the text view, which shows it is drawn from the view
        // itself.
        assertEquals(activity.mainText.getWidth(), b.getWidth());
        // 80 % opacity: the text's white pixels have an alpha of 204, and none is more opaque.
        int white = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                // Counts pixels that are exactly white at alpha 204 (0.8 × 255); any other pixel
                // must be no more opaque than that.
                white += b.getPixel(x, y) == Color.argb(204, 255, 255, 255) ? 1 : 0;
                assertTrue(Color.alpha(b.getPixel(x, y)) <= 204);
            }
        }
        // Requiring more than 20 such pixels proves that glyphs were drawn, not just a transparent
        // sheet.
        assertTrue("white text pixels: " + white, white > 20);
        // The corner is outside the glyphs and fully transparent, so no background is painted
        // behind the text.
        assertEquals(0, Color.alpha(b.getPixel(0, 0)));
    }

    @Test
    public void doneWithoutTextToastsAndStays() {
        activity.doneButton.performClick();
        // With no text, Done shows only a toast: the activity stays open and no bitmap is
        // produced.
        assertEquals("Please Add Text First", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(TextStickerActivity.resultBitmap);
    }

    @Test
    public void togglesFontsSizeAndOpacityReachTheText() {
        // Bold and italic toggle independently. Turning bold off while italic is on leaves ITALIC
        // alone, not NORMAL.
        activity.boldButton.performClick();
        assertEquals(Typeface.BOLD, style());
        activity.italicButton.performClick();
        assertEquals(Typeface.BOLD_ITALIC, style());
        activity.boldButton.performClick();
        assertEquals(Typeface.ITALIC, style());

        // The caps toggle works on text set after it, and the stored text is changed, not just how
        // it is displayed. Turning the toggle off again stores lower case.
        activity.capsButton.performClick();
        activity.mainText.setText("Baby");
        assertEquals("BABY", activity.mainText.getText().toString());
        activity.capsButton.performClick();
        activity.mainText.setText("Baby");
        assertEquals("baby", activity.mainText.getText().toString());

        // The spinners index the font lists by position, so each row names its list entry.
        TextView row = (TextView) activity.subFontSpinner.getAdapter().getView(1, null, activity.subFontSpinner);
        assertEquals(activity.subFontList.get(1), row.getText().toString());

        activity.sizeSpinner.setSelection(4);
        activity.opacitySpinner.setSelection(2);
        shadowOf(getMainLooper()).idle();
        // Size entries are strings in sp, so the expected pixel size is converted with the test's
        // display metrics.
        float size = Float.parseFloat((String) activity.sizeSpinner.getSelectedItem());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                activity.getResources().getDisplayMetrics()), activity.mainText.getTextSize(), 0.01f);
        assertEquals(0.8f, activity.mainText.getAlpha(), 0.001f);
    }

    @Test
    public void colourLabelShowsThePickedHexCode() {
        // The label starts at white and shows six hex digits with no alpha.
        assertEquals("#FFFFFF", activity.colorText.getText().toString());
        activity.colorLayout.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker's rows: preview, alpha, red, green, blue; red goes to 0.
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((SeekBar) ((ViewGroup) content.getChildAt(2)).getChildAt(1)).setProgress(0);
        // The change is applied only when the positive button is pressed.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Setting red to 0 on white gives 00 FF FF. The alpha row is not part of the label.
        assertEquals("#00FFFF", activity.colorText.getText().toString());
        // The label must fit on one line after the change.
        assertEquals(1, activity.colorText.getLineCount());
    }
}
