/*
 * A plain GPUImageFilter that adds no shader code; the two fields are state only, and nothing here
 * sends them to the GPU.
 */
package unnamed;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Brightness adjustment: keeps the brightness EditActivity computes, which it
 * passes to setFloat at uniformLocation.
 */
public class BrightnessFilter extends GPUImageFilter {
    public float brightness;
    public int uniformLocation;
}
