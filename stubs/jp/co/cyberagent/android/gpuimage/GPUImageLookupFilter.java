/*
 * Stand-in for GPUImage's GPUImageLookupFilter (jp.co.cyberagent.android.gpuimage): it keeps the
 * lookup picture it is given; without OpenGL no colour is looked up.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Lookup (colour table) filter: keeps its table bitmap.
 */
public class GPUImageLookupFilter extends GPUImageFilter {
    public Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        // Only kept here, whereas the library's filter uploads it as a second input texture when
        // drawing.
        this.bitmap = bitmap;
    }
}
