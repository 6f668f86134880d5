/*
 * An ImageView that measures normally, then replaces the result with its width measure argument
 * for both width and height.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Sq_ImageDataView extends ImageView {
    public Sq_ImageDataView(Context context) { super(context); }
    public Sq_ImageDataView(Context context, AttributeSet attributeSet) { super(context, attributeSet); }
    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        setMeasuredDimension(i, i);
    }
}
