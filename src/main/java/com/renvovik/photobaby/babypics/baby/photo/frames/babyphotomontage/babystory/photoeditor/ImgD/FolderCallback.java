package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.ImgD;

import unnamed.FolderAdapter;

/**
 * Keeps the loading task that created this listener.
 */
public final class FolderCallback implements FolderAdapter.OnFolderClickListener {
    public final SelectImageActivity.ASyncOperation task;

    public FolderCallback(SelectImageActivity.ASyncOperation task1) {
        task = task1;
    }
}
