/*
 * Shows a list of sticker asset paths as thumbnail cells and passes the tapped path to a
 * StickerClickListener. The list starts empty and is replaced wholesale through setItems, which
 * redraws the entire grid. Paths are captured at bind time, so a tap reports exactly the asset the
 * cell shows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of sticker assets, each shown as its picture. A tap hands the sticker's asset path to the
 * StickerClickListener.
 */
public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    public final Context context;
    public final StickerClickListener listener;
    /**
     * Starts empty, so getItemCount returns 0 until setItems is first called.
     */
    public List<String> items = new ArrayList<>();

    public StickerAdapter(Context context, StickerClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Shows the given asset paths. The callers refill one list and pass it again, so the grid is
     * always redrawn.
     */
    public final void setItems(List<String> items) {
        // Stores the caller's list by reference; changes to it show only after another setItems or
        // a notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView stickerThumb;

        public ViewHolder(View itemView) {
            super(itemView);
            this.stickerThumb = itemView.findViewById(R.id.sticker_thumb);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String path = items.get(position);
        // Loaded synchronously on bind with {200, 200}, the same pair FrameAdapter uses for its
        // thumbnails.
        holder.stickerThumb.setImageBitmap(BitmapLoader.loadBitmap(context, new int[]{200, 200}, path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path captured at bind is what the listener receives.
                listener.onStickerPicked(path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
