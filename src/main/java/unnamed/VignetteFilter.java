/*
 * Immutable holder for the vignette's center, colour and start and end fractions.
 */
package unnamed;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Vignette: darkens towards color from start to end (fractions of the distance from center).
 */
public class VignetteFilter extends GPUImageFilter {
    public final PointF center;
    public final float[] color;
    public final float start;
    public final float end;

    public VignetteFilter(PointF center, float[] color, float start, float end) {
        // The values are stored as given; the center and colour array are kept by reference, not
        // copied.
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }
}
