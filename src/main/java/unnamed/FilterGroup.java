package unnamed;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * The editor's adjustment chain: the filters EditActivity.applyAdjustments adds, in order.
 */
public class FilterGroup extends GPUImageFilterGroup {
}
