/*
 * Feeds a spinner with font file names and draws each entry, in the closed spinner and in its
 * drop-down, in the typeface loaded from folder plus that name; subclasses change only folder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter of the fonts in assets font/: each row is the font's file name drawn in that
 * font, in the list's order.
 */
public class FontAdapter extends ArrayAdapter<String> {
    /**
     * Asset folder of the listed font files.
     */
    public String folder = "font/";

    public FontAdapter(Context context, ArrayList<String> fonts) {
        // The platform's simple spinner layouts have a TextView as their root, which styled relies
        // on when it casts the row.
        super(context, android.R.layout.simple_spinner_item, fonts);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner shows the selected row, styled the same way as the drop-down rows.
        return styled(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows come from the resource set in the constructor and get the same typeface
        // treatment.
        return styled(position, super.getDropDownView(position, convertView, parent));
    }

    /**
     * Sets the row's text view in the face of the font at position.
     */
    public final View styled(int position, View view) {
        ((TextView) view).setTypeface(Typeface.createFromAsset(getContext().getAssets(), folder + getItem(position)));
        return view;
    }
}
