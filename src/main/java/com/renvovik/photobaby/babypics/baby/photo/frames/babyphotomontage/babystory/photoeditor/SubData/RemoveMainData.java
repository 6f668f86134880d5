/*
 * A pan-and-zoom image view: touches update zoomScale and a translation, and applyMatrix turns
 * them into the ImageView's matrix, mapping image point p to p * zoom + trans. A one-finger drag
 * moves the image only while pan is on. A second finger starts a pinch that zooms about the
 * fingers' midpoint. getCurrentZoom and getTransForm expose the same two values, so callers can
 * map screen points back to image pixels.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.SubData;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E_.R_T_Data;

/**
 * Shows the edited bitmap scaled by zoomScale and moved by a translation, image pixel (0, 0) at
 * the top left at zoom 1. One finger drags it while pan is on; two fingers pinch-zoom it.
 */
public class RemoveMainData extends ImageView {
    /**
     * Public and settable from outside; a new value takes effect only when updateZoom or a gesture
     * calls applyMatrix.
     */
    public float zoomScale = 1.0f;

    /**
     * setPan and every down and up event reset this gesture state.
     */
    private R_T_Data state = R_T_Data.NONE;
    private boolean pan = false;
    private final PointF trans = new PointF();
    private final PointF last = new PointF();
    private final PointF startMid = new PointF();
    private final PointF startTrans = new PointF();
    private float startDistance;
    private float startZoom;

    public RemoveMainData(Context context, AttributeSet attr) {
        super(context, attr);
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
    }

    public RemoveMainData(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Applies zoomScale with the image back at the top left.
     */
    public void updateZoom() {
        this.trans.set(0.0f, 0.0f);
        applyMatrix();
    }

    public float getCurrentZoom() {
        return this.zoomScale;
    }

    /**
     * Screen position of image pixel (0, 0); a screen point maps to (x - trans.x) / zoom.
     */
    public PointF getTransForm() {
        // Returns a new PointF, so changing it doesn't move the image.
        return new PointF(this.trans.x, this.trans.y);
    }

    public void setPan(boolean pan) {
        this.pan = pan;
        // Resetting the state ends any drag or pinch in progress at once.
        this.state = R_T_Data.NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.last.set(event.getX(), event.getY());
                // With pan off a single finger does nothing, though the event is still consumed.
                this.state = this.pan ? R_T_Data.DRAG : R_T_Data.NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The pinch starts from the first two fingers' distance and midpoint.
                this.startDistance = spacing(event);
                // Fingers closer than 10 px start no pinch, which keeps a tiny divisor out of the
                // zoom ratio; the state then stays as it was.
                if (this.startDistance > 10.0f) {
                    this.startZoom = this.zoomScale;
                    midPoint(this.startMid, event);
                    this.startTrans.set(this.trans);
                    this.state = R_T_Data.ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.state == R_T_Data.DRAG) {
                    this.trans.offset(event.getX() - this.last.x, event.getY() - this.last.y);
                    this.last.set(event.getX(), event.getY());
                    applyMatrix();
                } else if (this.state == R_T_Data.ZOOM && event.getPointerCount() > 1) {
                    // The image point that was under the start midpoint stays under the current one.
                    PointF mid = new PointF();
                    midPoint(mid, event);
                    // For example, startZoom 1, startDistance 100, spacing 200, startMid (300,
                    // 300), startTrans 0 and mid (300, 300) give zoom 2 and trans -300, so image
                    // point 300 still lands at 300*2-300 = 300.
                    this.zoomScale = this.startZoom * spacing(event) / this.startDistance;
                    float ratio = this.zoomScale / this.startZoom;
                    this.trans.set(mid.x - (this.startMid.x - this.startTrans.x) * ratio,
                            mid.y - (this.startMid.y - this.startTrans.y) * ratio);
                    applyMatrix();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // With pan on, the finger left down goes on dragging.
                int up = event.getActionIndex();
                // With two fingers, lifting index 0 leaves index 1 and the reverse. Resetting last
                // to the remaining finger keeps the drag from jumping.
                int left = up == 0 ? 1 : 0;
                this.last.set(event.getX(left), event.getY(left));
                this.state = this.pan ? R_T_Data.DRAG : R_T_Data.NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.state = R_T_Data.NONE;
                break;
            default:
                break;
        }
        // Always true, so the view keeps receiving the rest of every gesture.
        return true;
    }

    private void applyMatrix() {
        // Built fresh from the two values each time, with the scale first, so the translation is
        // in screen pixels and is not itself scaled.
        Matrix matrix = new Matrix();
        matrix.postScale(this.zoomScale, this.zoomScale);
        matrix.postTranslate(this.trans.x, this.trans.y);
        setImageMatrix(matrix);
        invalidate();
    }

    private static float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }
}
