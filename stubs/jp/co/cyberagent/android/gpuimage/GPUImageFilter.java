/*
 * Stand-in for GPUImage's GPUImageFilter (jp.co.cyberagent.android.gpuimage), which renders
 * through OpenGL. Here a filter only keeps the uniform values it is given; nothing is drawn.
 */
package jp.co.cyberagent.android.gpuimage;

import java.util.HashMap;
import java.util.Map;

/**
 * Base filter: keeps each float uniform by its location.
 */
public class GPUImageFilter {
    public final Map<Integer, Float> floats = new HashMap<>();

    public void setFloat(int location, float floatValue) {
        // Only stored here, whereas GPUImageFilter's protected setFloat passes the value to OpenGL
        // on the next draw.
        floats.put(location, floatValue);
    }
}
