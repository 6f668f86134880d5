/*
 * A plain GPUImageFilter that adds no shader code; its fields hold state only.
 */
package unnamed;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Contrast adjustment: keeps the contrast EditActivity computes, which it
 * passes to setFloat at uniformLocation.
 */
public class ContrastFilter extends GPUImageFilter {
    public float contrast;
    public int uniformLocation;
}
