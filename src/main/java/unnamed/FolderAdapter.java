/*
 * Shows one row per entry of a map keyed by folder name, in the map's iteration order, and reports
 * a tap with that folder's Uri list. The constructor splits the map into two lists, names and
 * folders, that share indices. Binding reads both lists at the same position, and a click looks
 * the folder up again by the holder's current adapter position. The listener is a public field
 * that can be set after construction, and it is checked for null on every tap.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lists image folders: name, image count and the first image as a small thumbnail. A tap hands
 * that folder's Uris to the listener.
 */
public final class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {
    /** Side of the decoded thumbnails, in pixels. */
    public static final int THUMB_SIZE = 96;

    public interface OnFolderClickListener {
        void onFolderClick(List<Uri> images);
    }

    public final Context context;
    public final List<String> names;
    public final List<List<Uri>> folders;
    public OnFolderClickListener listener;

    public FolderAdapter(Context context1, LinkedHashMap<String, List<Uri>> folderMap) {
        context = context1;
        // keySet and values of one map iterate in the same order, so names.get(i) always labels
        // folders.get(i).
        names = new ArrayList<>(folderMap.keySet());
        folders = new ArrayList<>(folderMap.values());
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public final void onBindViewHolder(final Holder holder, int position) {
        List<Uri> images = folders.get(position);
        holder.name.setText(names.get(position));
        // The row shows the list size, a space, then the images string.
        holder.count.setText(images.size() + " " + context.getString(R.string.images));
        // Every folder list needs at least one Uri, because the thumbnail comes from the file at
        // the path of its first entry, decoded for a 96 by 96 target.
        holder.thumb.setImageBitmap(BitmapDecoder.decodeSampled(new File(images.get(0).getPath()), THUMB_SIZE, THUMB_SIZE));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The position is read at tap time rather than captured at bind, so a row that has
                // moved since binding still reports its current folder; NO_POSITION, a row on its
                // way out, is ignored.
                int position1 = holder.getAdapterPosition();
                if (listener != null && position1 != RecyclerView.NO_POSITION) {
                    listener.onFolderClick(folders.get(position1));
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        return folders.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name, count;

        public Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.folder_thumb);
            name = view.findViewById(R.id.folder_name);
            count = view.findViewById(R.id.folder_count);
        }
    }
}
