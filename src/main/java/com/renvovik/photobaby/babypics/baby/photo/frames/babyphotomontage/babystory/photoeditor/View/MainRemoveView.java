/*
 * Draws a red marker over the image this ImageView shows, chosen by an integer mode: 0 clears to
 * transparent, 1 draws a see-through filled dot, 3 draws a ring with crosshair plus the stored
 * path in green, and 2 draws the same ring lifted by a smaller fixed amount. Every size and
 * position is a multiple of the screen density, fixed when the view is built. The marker is drawn
 * above the point (centerX, centerY). That point gets its own small solid red dot when
 * verticalOffset is positive or in mode 2. Other code may change the public mode, coordinates and
 * path, and onDraw reads them on each pass.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MainRemoveView extends ImageView {
    /**
     * Density is cast to int, so fractional densities truncate: 2.75 gives 2, and anything below 1
     * gives 0, which makes every derived size 0. Field initializers run in textual order, so this
     * field must stay above the ones that multiply by it.
     */
    public int density = ((int) getResources().getDisplayMetrics().density);
    /**
     * At density 2 the mode 2 target sits 132 px above the center point, against the 200 px that
     * verticalOffset gives in modes 1 and 3.
     */
    public final float targetLowOffset = 66.0f * this.density;
    /**
     * An alpha of 200 out of 255 keeps the dot, ring and path see-through over the photo.
     */
    public int alpha = 200;
    public float centerDotRadius = 3 * this.density;
    /**
     * Example at density 2: the center is (332, 400), so the mode 1 dot is drawn at y = 400 − 200
     * = 200.
     */
    public float centerX = this.density * 166;
    public float centerY = 200 * this.density;
    public int mode = 1;
    public int modeDot = 1;
    public int modeTarget = 3;
    public int modeTargetLow = 2;
    public float offsetDotRadius = 33 * this.density;
    /**
     * Drawn as-is, and only in mode 3; nothing in this class adds points to it.
     */
    public Path path = new Path();
    public float ringRadius = this.density * 33;
    public float verticalOffset = 100 * this.density;

    public MainRemoveView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public MainRemoveView(Context context) {
        super(context);
    }

    /**
     * Only stores the value and does not request a redraw, so the new mode shows on the next draw
     * pass.
     */
    public void setMode(int i) {
        this.mode = i;
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Mode 0 skips every marker and paints transparent in the else branch.
        if (this.mode != 0) {
            if (this.mode == this.modeTarget) {
                Paint paint = new Paint();
                paint.setColor(Color.argb(this.alpha, 0, 255, 0));
                paint.setStrokeWidth(this.density * 3);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(this.path, paint);
            }
            // The solid center dot, radius 3 * density, marks the point itself while the marker is
            // lifted above it (verticalOffset > 0) or in mode 2.
            if (this.verticalOffset > 0.0d || this.mode == this.modeTargetLow) {
                Paint paint2 = new Paint();
                paint2.setColor(Color.argb(255, 255, 0, 0));
                paint2.setAntiAlias(true);
                canvas.drawCircle(this.centerX, this.centerY, this.centerDotRadius, paint2);
            }
            if (this.mode == this.modeDot) {
                Paint paint3 = new Paint();
                paint3.setColor(Color.argb(this.alpha, 255, 0, 0));
                paint3.setAntiAlias(true);
                // The filled dot has radius 33 * density and is lifted by verticalOffset.
                canvas.drawCircle(this.centerX, this.centerY - this.verticalOffset, this.offsetDotRadius, paint3);
            } else if (this.mode == this.modeTarget) {
                Paint paint4 = new Paint();
                paint4.setColor(Color.argb(this.alpha, 255, 0, 0));
                paint4.setStyle(Paint.Style.STROKE);
                // The ring is stroked 4 * density wide. The stroke is then narrowed to 1 * density
                // for the two crosshair lines, which span the ring's full diameter through its
                // center.
                paint4.setStrokeWidth(this.density * 4);
                paint4.setAntiAlias(true);
                canvas.drawCircle(this.centerX, this.centerY - this.verticalOffset, this.ringRadius, paint4);
                paint4.setStrokeWidth(this.density * 1);
                canvas.drawLine(this.centerX - this.ringRadius, this.centerY - this.verticalOffset, this.centerX + this.ringRadius, this.centerY - this.verticalOffset, paint4);
                canvas.drawLine(this.centerX, (this.centerY - this.ringRadius) - this.verticalOffset, this.centerX, (this.centerY + this.ringRadius) - this.verticalOffset, paint4);
            } else if (this.mode == this.modeTargetLow) {
                Paint paint5 = new Paint();
                paint5.setColor(Color.argb(this.alpha, 255, 0, 0));
                paint5.setStyle(Paint.Style.STROKE);
                paint5.setStrokeWidth(this.density * 4);
                paint5.setAntiAlias(true);
                // Same ring and crosshair as mode 3, but lifted by the fixed targetLowOffset
                // instead of verticalOffset.
                canvas.drawCircle(this.centerX, this.centerY - this.targetLowOffset, this.ringRadius, paint5);
                paint5.setStrokeWidth(this.density * 1);
                canvas.drawLine(this.centerX - this.ringRadius, this.centerY - this.targetLowOffset, this.centerX + this.ringRadius, this.centerY - this.targetLowOffset, paint5);
                canvas.drawLine(this.centerX, (this.centerY - this.ringRadius) - this.targetLowOffset, this.centerX, (this.centerY + this.ringRadius) - this.targetLowOffset, paint5);
            }
        } else {
            System.out.println("dhaka TRANSPARENT");
            canvas.drawColor(Color.TRANSPARENT);
        }
    }
}
