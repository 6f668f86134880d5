/*
 * Working replacement for com.isseiaoki.simplecropview.CropImageView (SimpleCropView), which no
 * registry here serves. Written from MyCropView's calls, not from the library: it shows a bitmap
 * fitted in the view with a crop frame over it; in FREE mode a corner dragged by touch resizes the
 * frame and a drag inside it moves it; getCroppedBitmap() returns the framed part of the bitmap.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop view. The frame is kept in the bitmap's own pixels, so it stays with the image at any view
 * size.
 */
public class CropImageView extends View {
    /** FREE: the frame takes any size and shape. */
    public enum CropMode {
        /**
         * This stub's CropMode has only FREE, whereas SimpleCropView's CropMode also offers fixed
         * ratios, square and circle modes.
         */
        FREE
    }

    // What a touch drags: one of the four corners (left-top, right-top, left-bottom,
    // right-bottom), the whole frame, or nothing.
    private static final int NONE = -1, MOVE = 4;

    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private Bitmap bitmap;
    private CropMode cropMode;
    private final RectF frame = new RectF();
    private final RectF imageRect = new RectF();
    private float scale;
    private int dragging = NONE;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRadius = 24 * getResources().getDisplayMetrics().density;
        shadePaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    /** Shows the whole bitmap with the frame around all of it. */
    public void setImageBitmap(Bitmap bitmap1) {
        bitmap = bitmap1;
        frame.set(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
        invalidate();
    }

    /** The part of the bitmap under the frame, in the bitmap's own pixels. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.round(frame.left), top = Math.round(frame.top);
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(frame.right) - left));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(frame.bottom) - top));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    // Fits the bitmap in the view, centred, and returns false while there is nothing to show.
    private boolean fit() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2;
        imageRect.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!fit()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, imagePaint);
        float l = imageRect.left + frame.left * scale, t = imageRect.top + frame.top * scale;
        float r = imageRect.left + frame.right * scale, b = imageRect.top + frame.bottom * scale;
        // Shade the image outside the frame, then draw the frame and its corner handles.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, t, shadePaint);
        canvas.drawRect(imageRect.left, b, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, t, l, b, shadePaint);
        canvas.drawRect(r, t, imageRect.right, b, shadePaint);
        framePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(l, t, r, b, framePaint);
        framePaint.setStyle(Paint.Style.FILL);
        float dot = handleRadius / 3;
        canvas.drawCircle(l, t, dot, framePaint);
        canvas.drawCircle(r, t, dot, framePaint);
        canvas.drawCircle(l, b, dot, framePaint);
        canvas.drawCircle(r, b, dot, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch does nothing here unless the mode is FREE, whereas in SimpleCropView the frame can
        // also be dragged in its fixed-ratio modes.
        if (cropMode != CropMode.FREE || !fit()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = hitTest(x, y);
                lastX = x;
                lastY = y;
                return dragging != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragging != NONE) {
                    drag((x - lastX) / scale, (y - lastY) / scale);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                return true;
            default:
                return true;
        }
    }

    // The corner within reach of the touch, else MOVE inside the frame, else NONE.
    private int hitTest(float x, float y) {
        float[] xs = {frame.left, frame.right, frame.left, frame.right};
        float[] ys = {frame.top, frame.top, frame.bottom, frame.bottom};
        for (int i = 0; i < 4; i++) {
            float dx = imageRect.left + xs[i] * scale - x, dy = imageRect.top + ys[i] * scale - y;
            if (dx * dx + dy * dy <= handleRadius * handleRadius) {
                return i;
            }
        }
        float bx = (x - imageRect.left) / scale, by = (y - imageRect.top) / scale;
        return frame.contains(bx, by) ? MOVE : NONE;
    }

    // Moves the frame or one corner by (dx, dy) bitmap pixels, kept within the image and no
    // smaller than a corner handle.
    private void drag(float dx, float dy) {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (dragging == MOVE) {
            dx = Math.max(-frame.left, Math.min(w - frame.right, dx));
            dy = Math.max(-frame.top, Math.min(h - frame.bottom, dy));
            frame.offset(dx, dy);
            return;
        }
        float min = Math.min(handleRadius / scale, Math.min(w, h));
        if (dragging == 0 || dragging == 2) {
            frame.left = Math.max(0, Math.min(frame.right - min, frame.left + dx));
        } else {
            frame.right = Math.min(w, Math.max(frame.left + min, frame.right + dx));
        }
        if (dragging == 0 || dragging == 1) {
            frame.top = Math.max(0, Math.min(frame.bottom - min, frame.top + dy));
        } else {
            frame.bottom = Math.min(h, Math.max(frame.top + min, frame.bottom + dy));
        }
    }
}
