/*
 * Builds an AlertDialog in code around a preview strip and labelled 0..255 sliders. Each slider
 * change calls updateColor, which rebuilds the colour from all the sliders and repaints the
 * preview. OK reports the color field as it stands at the moment of the click. The dialog is
 * created once in the constructor and shown by show().
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A dialog in which the user mixes a colour with red, green and blue sliders (and alpha when
 * alphaSupport) over a preview. OK hands the colour to listener.onColorSelected, Cancel (or
 * dismissing the dialog) calls listener.onCancel.
 */
public class ColorPickerDialog {

    /**
     * Told the picked colour, or that the user cancelled.
     */
    public interface Listener {
        void onColorSelected(int color);

        void onCancel();
    }

    public final Listener listener;
    public final boolean alphaSupport;
    /**
     * The colour being mixed; without alphaSupport it is always opaque.
     */
    public int color;
    public final View preview;
    public final SeekBar alphaSeek;
    public final SeekBar redSeek;
    public final SeekBar greenSeek;
    public final SeekBar blueSeek;
    public final AlertDialog dialog;

    public ColorPickerDialog(Context context, int initialColor, boolean alphaSupport, Listener listener) {
        this.listener = listener;
        this.alphaSupport = alphaSupport;
        // ORing in 0xFF000000 forces full alpha, so 0x00FF0000 becomes 0xFFFF0000.
        this.color = alphaSupport ? initialColor : (initialColor | 0xFF000000);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, used as the padding; the preview strip is three of these high.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, 0);
        preview = new View(context);
        content.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
        // The alpha slider is always created and only its row is hidden, so alphaSeek is never
        // null; updateColor ignores it without alphaSupport.
        alphaSeek = addSlider(context, content, "Alpha", Color.alpha(color));
        ((View) alphaSeek.getParent()).setVisibility(alphaSupport ? View.VISIBLE : View.GONE);
        redSeek = addSlider(context, content, "Red", Color.red(color));
        greenSeek = addSlider(context, content, "Green", Color.green(color));
        blueSeek = addSlider(context, content, "Blue", Color.blue(color));
        // The sliders don't call updateColor while they are built, so the preview needs this first
        // paint.
        preview.setBackgroundColor(color);

        dialog = new AlertDialog.Builder(context)
                .setTitle("Pick a colour")
                .setView(content)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ColorPickerDialog.this.listener.onColorSelected(color);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ColorPickerDialog.this.listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        ColorPickerDialog.this.listener.onCancel();
                    }
                })
                .create();
    }

    // Adds a labelled 0..255 slider that remixes the colour when moved
    public final SeekBar addSlider(Context context, LinearLayout content, String name, int value) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView label = new TextView(context);
        label.setText(name);
        label.setMinWidth((int) (56 * context.getResources().getDisplayMetrics().density));
        row.addView(label);
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(255);
        // The progress is set before the listener is attached, so building the sliders never calls
        // updateColor while the later sliders are still null.
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                updateColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
            }
        });
        row.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(row);
        return seekBar;
    }

    // Mixes the colour from the sliders and shows it in the preview
    public final void updateColor() {
        int alpha = alphaSupport ? alphaSeek.getProgress() : 255;
        // For example, red 255, green 128 and blue 0 without alpha support give 0xFFFF8000.
        color = Color.argb(alpha, redSeek.getProgress(), greenSeek.getProgress(), blueSeek.getProgress());
        preview.setBackgroundColor(color);
    }

    public final void show() {
        dialog.show();
    }
}
