/*
 * A background-swatch adapter that reuses the image adapter's binding and only labels the
 * colour-picker item.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Row of solid backgrounds. Items 0 ("none") and 1 (the colour picker) are drawables, the rest
 * colour resources shown as swatches. A tap hands the item's position to the ItemClickListener.
 */
public final class ColorBackgroundAdapter extends ImageBackgroundAdapter {

    public ColorBackgroundAdapter(Context context, int[] resourceIds, ItemClickListener listener) {
        super(context, resourceIds, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the base binding, so the text and visibility set here win for item 1.
        if (position == 1) {
            holder.label.setText("Pick");
            holder.label.setVisibility(View.VISIBLE);
        }
    }
}
