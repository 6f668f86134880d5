/*
 * Binds an array of drawable resource ids to swatch cells in array order, labels only the first
 * cell, and reports taps by position to an ItemClickListener. Positions are captured at bind time
 * rather than read from the holder. They stay valid because the array field is final and this
 * adapter never changes it. StickerColorAdapter reuses all of this binding and only hides the
 * label.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;

/**
 * Row of background pictures, one drawable per item; item 0 is "none". A tap hands the item's
 * position to the ItemClickListener. The colour rows extend it: a colour resource shows as a
 * swatch.
 */
public class ImageBackgroundAdapter extends RecyclerView.Adapter<ImageBackgroundAdapter.ViewHolder> {
    public final Context context;
    public final int[] drawableIds;
    public final ItemClickListener listener;

    public ImageBackgroundAdapter(Context context, int[] drawableIds, ItemClickListener listener) {
        this.context = context;
        this.drawableIds = drawableIds;
        this.listener = listener;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.swatchImage);
            label = itemView.findViewById(R.id.swatchLabel);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.edit_item_swatch, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any resource id that setImageResource accepts can be listed here; the colour subclass
        // passes colour ids through this same call.
        holder.image.setImageResource(drawableIds[position]);
        // The text and visibility are reset on every bind because recycled holders keep the last
        // row's state; without the GONE branch, a reused first-row holder would show None on
        // another item.
        holder.label.setText("None");
        holder.label.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the bound position, so position 0 stands for the none entry.
                listener.onSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }
}
