/*
 * Carries a saturation value and the uniform location that EditActivity uses when setting it.
 */
package unnamed;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Saturation adjustment: keeps the saturation EditActivity computes, which it
 * passes to setFloat at uniformLocation.
 */
public class SaturationFilter extends GPUImageFilter {
    public float saturation;
    public int uniformLocation;
}
