package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.ImgD;

import android.net.Uri;

import java.util.List;

import unnamed.ImageGridAdapter;

/**
 * Links a folder callback with the image list of one folder.
 */
public final class ImageListCallback implements ImageGridAdapter.OnImageClickListener {
    public final FolderCallback callback;
    public final List images;

    public ImageListCallback(FolderCallback callback1, List images1) {
        callback = callback1;
        images = images1;
    }

    /**
     * The tapped image becomes the selection, then the crop screen opens. The picker is opened
     * with max 1, so a new tap replaces the selection.
     */
    @Override
    public final void onImageClick(int position) {
        SelectImageActivity activity = SelectImageActivity.instance;
        activity.selectedUris.clear();
        activity.selectedUris.add((Uri) images.get(position));
        activity.openCropScreen();
    }
}
