/*
 * FontAdapter pointed at the sub_F/ asset folder instead of font/.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Spinner adapter of the fonts in assets sub_F/, each name drawn in its own font.
 */
public final class SubFontAdapter extends FontAdapter {

    public SubFontAdapter(Context context, ArrayList<String> fonts) {
        super(context, fonts);
        // This is set after super returns, but rows are styled only when drawn, so every row reads
        // sub_F/.
        folder = "sub_F/";
    }
}
