package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.ImgD;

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
}
