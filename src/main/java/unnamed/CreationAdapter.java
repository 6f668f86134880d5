/*
 * A grid adapter over a list of saved image paths. Each row decodes a sampled thumbnail from the
 * file and opens the share-and-delete screen for that path when tapped. The list is kept by
 * reference, so changes to it show only after the adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity.ImgShareAndDeleteActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the saved pictures, a thumbnail each. A tap opens ImgShareAndDeleteActivity with the
 * picture's path under "key".
 */
public final class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.ViewHolder> {
    public final Context context;
    /**
     * The same list the caller passed in, not a copy.
     */
    public final ArrayList<String> paths;

    public CreationAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.creation_thumb);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String path = paths.get(position);
        // Decoded synchronously on every bind with no cache; the sample size keeps each side at or
        // above 300 px. A file that fails to decode gives a null bitmap, which clears the
        // thumbnail.
        holder.thumbnail.setImageBitmap(BitmapDecoder.decodeSampled(new File(path), 300, 300));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImgShareAndDeleteActivity.class);
                // The next screen receives only the path string, under the "key" extra.
                intent.putExtra("key", path);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
