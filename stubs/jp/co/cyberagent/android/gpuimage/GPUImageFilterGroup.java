/*
 * Stand-in for GPUImage's GPUImageFilterGroup (jp.co.cyberagent.android.gpuimage): it keeps the
 * filters of a chain in order; without OpenGL none of them is applied.
 */
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of filters, kept in the order they were added.
 */
public class GPUImageFilterGroup extends GPUImageFilter {
    public final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        // A null filter is added to the list here, whereas GPUImageFilterGroup skips null.
        filters.add(filter);
    }
}
