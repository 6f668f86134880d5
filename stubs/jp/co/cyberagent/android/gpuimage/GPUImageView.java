/*
 * Stand-in for GPUImage's GPUImageView (jp.co.cyberagent.android.gpuimage). The real view draws
 * through a GLSurfaceView and won't construct under Robolectric; this one shows the image in an
 * ImageView, keeps the filter it is given and applies none.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted in the view and keeps the current filter.
 */
public class GPUImageView extends FrameLayout {
    public final GPUImage gpuImage = new GPUImage();
    public final ImageView imageView;
    public GPUImageFilter filter;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        // The filter is kept only on the view, not passed to gpuImage, so
        // getBitmapWithFilterApplied never sees it.
        requestRender();
    }

    public void requestRender() {
        // This only redraws the ImageView, whereas GPUImageView asks its GL surface to render the
        // filtered frame.
        imageView.invalidate();
    }
}
