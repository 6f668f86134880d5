/*
 * Binds each asset path in framePaths to a thumbnail cell and forwards taps, together with the
 * owning MainActivity, to the FrameClickListener. framePaths is public and not final so
 * MainActivity can swap it. The adapter never notifies itself, so whoever replaces the array must
 * call a notify method before the list shows the new frames.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.MainActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;

/**
 * Horizontal list of frame assets. MainActivity swaps framePaths between the portrait and landscape
 * frames; a tap hands that frame's path to the FrameClickListener.
 */
public final class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {
    public final MainActivity activity;
    public final FrameClickListener listener;
    /**
     * Asset paths such as "P/x.png". Null when listing the folder failed, which shows no items.
     */
    public String[] framePaths;

    public FrameAdapter(MainActivity activity, String[] framePaths, FrameClickListener listener) {
        this.activity = activity;
        this.framePaths = framePaths;
        this.listener = listener;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView frameThumb;

        public ViewHolder(View itemView) {
            super(itemView);
            this.frameThumb = itemView.findViewById(R.id.frame_thumb);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The activity serves as the context both for inflating the cells and for loading their
        // bitmaps.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The path is captured when the row binds, so a tap reports the frame the cell shows even
        // if framePaths has since been replaced and not yet rebound.
        final String path = framePaths[position];
        // Thumbnails load synchronously on bind with the pair {200, 200}, while the chosen frame
        // is loaded with {1080, 1080} in FrameClickListener.
        holder.frameThumb.setImageBitmap(BitmapLoader.loadBitmap(activity, new int[]{200, 200}, path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is passed along so the default onFrameClicked can read its
                // selectedTab and reach its frame views.
                listener.onFrameClicked(activity, path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return framePaths == null ? 0 : framePaths.length;
    }
}
