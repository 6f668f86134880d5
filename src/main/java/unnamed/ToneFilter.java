/*
 * Holds the parameters of a tone adjustment whose meaning depends on mode. The setters only store
 * values, and whatever applies the filter reads the public fields.
 */
package unnamed;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Tone adjustment: mode 1 is white balance (setTemperature), mode 0 a tone curve with a low
 * (highlights) and a high (shadows) value.
 */
public class ToneFilter extends GPUImageFilter {
    public final int mode;
    /**
     * The starting values are temperature 5000 and curveLow 1.0; curveHigh takes the float default
     * 0.
     */
    public float temperature = 5000f;
    public float curveLow = 1.0f;
    public float curveHigh;

    public ToneFilter(int mode) {
        this.mode = mode;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setCurveLow(float curveLow) {
        this.curveLow = curveLow;
    }

    public void setCurveHigh(float curveHigh) {
        this.curveHigh = curveHigh;
    }
}
