/*
 * Draws a Uri list as a grid of thumbnails decoded from each Uri's path, and reports taps by the
 * cell's current adapter position. The list is held by reference, so changes the caller makes show
 * up once the adapter is notified. Unlike FolderAdapter, the listener is final, is set in the
 * constructor and is not checked for null on a tap.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;

import java.io.File;
import java.util.List;

/**
 * Grid of image thumbnails, decoded at a small sample size. A tap hands the cell's position to the
 * listener.
 */
public final class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.Holder> {
    /** Side of the decoded thumbnails, in pixels. */
    public static final int THUMB_SIZE = 128;

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public final Context context;
    public final List<Uri> images;
    public final OnImageClickListener listener;

    public ImageGridAdapter(Context context1, List<Uri> images1, OnImageClickListener listener1) {
        context = context1;
        images = images1;
        listener = listener1;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public final void onBindViewHolder(final Holder holder, int position) {
        // Decoding runs on the calling thread during bind, with 128 by 128 as the target, from a
        // File built from the Uri's path.
        holder.image.setImageBitmap(BitmapDecoder.decodeSampled(new File(images.get(position).getPath()), THUMB_SIZE, THUMB_SIZE));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Read at tap time so the index matches the list after moves; NO_POSITION means
                // the row is leaving the layout, and the tap is dropped.
                int position1 = holder.getAdapterPosition();
                if (position1 != RecyclerView.NO_POSITION) {
                    listener.onImageClick(position1);
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        return images.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.grid_image);
        }
    }
}
