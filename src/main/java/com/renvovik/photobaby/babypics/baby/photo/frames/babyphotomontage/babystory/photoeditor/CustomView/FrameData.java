/*
 * Reports its width measure argument as both measured width and height, and passes the new width
 * in place of the new height to super.onSizeChanged.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameData extends FrameLayout {
    public FrameData(Context context) { super(context); }
    public FrameData(Context context, AttributeSet attributeSet) { super(context, attributeSet); }
    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) { super.onSizeChanged(i, i, i3, i4); }
    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        setMeasuredDimension(i, i);
    }
}
