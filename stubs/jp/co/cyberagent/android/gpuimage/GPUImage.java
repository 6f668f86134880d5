/*
 * Stand-in for GPUImage's GPUImage (jp.co.cyberagent.android.gpuimage). The real one renders the
 * image with its filter through OpenGL, which Robolectric lacks; this one applies no filter and
 * hands back the image it shows.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Holds the image of a GPUImageView.
 */
public class GPUImage {
    public Bitmap bitmap;

    /**
     * Returns the shown image; the stand-in draws no filter into it.
     */
    public Bitmap getBitmapWithFilterApplied() {
        // Returns the very bitmap that was set, whereas GPUImage renders it through the filter
        // into a new bitmap.
        return bitmap;
    }
}
