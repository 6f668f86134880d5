/*
 * Reuses ImageBackgroundAdapter's swatch binding for a row of sticker tint colours and suppresses
 * its none label.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Row of colour swatches for tinting a sticker, one colour resource per item. A tap hands the
 * item's position to the ItemClickListener.
 */
public final class StickerColorAdapter extends ImageBackgroundAdapter {

    public StickerColorAdapter(Context context, int[] colorIds, ItemClickListener listener) {
        super(context, colorIds, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Hidden after the parent's bind, which would show None at position 0, so no colour
        // swatch, the first included, carries a label.
        holder.label.setVisibility(View.GONE);
    }
}
