/*
 * Waits for the effect list's first global layout, then builds its adapter once and unregisters
 * itself. The adapter shows one sampled thumbnail per path in activity.effectAssets and keeps the
 * chosen row in chosen. A tap repaints every row, so only the chosen one is highlighted. It also
 * loads the same asset larger as the lookup table of a new GPUImageLookupFilter on gpuImageView.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity.EditActivity;

import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * On filterRecycler's first layout, fills it with the effect thumbnails (effectAssets) and then
 * stops listening. The entry named defaultEffectName starts out chosen; a tap chooses an entry
 * and sets on gpuImageView a lookup filter made from its picture.
 */
public final class FilterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditActivity activity;

    public FilterLayoutListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layouts don't build new adapters.
        activity.filterRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        EffectAdapter effectAdapter = new EffectAdapter();
        for (int i = 0; i < activity.effectAssets.length; i++) {
            // A substring match where the first hit wins; with no hit, chosen stays 0.
            if (activity.effectAssets[i].contains(activity.defaultEffectName)) {
                effectAdapter.chosen = i;
                break;
            }
        }
        activity.filterRecycler.setAdapter(effectAdapter);
    }

    /**
     * The effect thumbnails; the chosen one is framed in cc6.
     */
    public final class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {
        public int chosen = 0;

        public final class ViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.swatchImage);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.edit_item_swatch, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final String path = activity.effectAssets[position];
            // A thumbnail of at most 200x200 px. loadBitmap returns null on failure, which leaves
            // the row blank.
            holder.image.setImageBitmap(BitmapLoader.loadBitmap(activity, new int[]{200, 200}, path));
            holder.itemView.setBackgroundColor(position == chosen
                    ? activity.getResources().getColor(R.color.cc6) : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every row, which moves the highlight and also
                    // decodes every visible thumbnail again.
                    chosen = position;
                    notifyDataSetChanged();
                    GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                    // The lookup picture is decoded anew on each tap, at up to 512x512 px.
                    lookupFilter.setBitmap(BitmapLoader.loadBitmap(activity, new int[]{512, 512}, path));
                    // setFilter replaces whatever filter gpuImageView had before with this one.
                    activity.gpuImageView.setFilter(lookupFilter);
                }
            });
        }

        @Override
        public int getItemCount() {
            return activity.effectAssets.length;
        }
    }
}
