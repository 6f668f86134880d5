/*
 * Listener the folder adapter calls when a folder is tapped. It hides the folder list, shows a
 * grid of that folder's images, and routes each grid tap to an ImageListCallback built from itself
 * and the same list. It works through the static SelectImageActivity.instance rather than through
 * the stored task.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.ImgD;

import android.net.Uri;
import android.view.View;

import java.util.List;

import unnamed.FolderAdapter;
import unnamed.ImageGridAdapter;

public final class FolderCallback implements FolderAdapter.OnFolderClickListener {
    public final SelectImageActivity.ASyncOperation task;

    public FolderCallback(SelectImageActivity.ASyncOperation task1) {
        task = task1;
    }

    /**
     * Shows the tapped folder's images in the grid in place of the folder list.
     */
    @Override
    public final void onFolderClick(List<Uri> images) {
        SelectImageActivity activity = SelectImageActivity.instance;
        activity.folderRecyclerView.setVisibility(View.GONE);
        activity.imageRecyclerView.setVisibility(View.VISIBLE);
        activity.imageAdapter = new ImageGridAdapter(activity, images, new ImageListCallback(this, images));
        activity.imageRecyclerView.setAdapter(activity.imageAdapter);
    }
}
