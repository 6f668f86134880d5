/*
 * Draws one sticker bitmap through a Matrix and changes that matrix from touch. A drag translates
 * it, the bottom-right handle scales and rotates it about its centre, and the top-left handle
 * removes the view from its parent. corners() maps the bitmap's rectangle through the matrix and
 * feeds both the frame drawing and the touch hit tests, so the handles always follow the current
 * transform. Selection goes through the static EditActivity.currentSticker: select() takes the
 * previous sticker out of edit, so at most one frame shows, and showPanel() swaps in the sticker
 * panel. The first fit waits until the view has a size.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.Sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity.EditActivity;

/**
 * A sticker over the photo: its bitmap drawn through a matrix. A drag on it moves it, the corner
 * handle (bottom right) scales and rotates it about its centre, the delete handle (top left)
 * removes it. Its frame and handles show only in edit. Touching it makes it
 * EditActivity.currentSticker and shows the sticker panel; so does adding it.
 */
public class StickerView extends View {

    /**
     * Told of the sticker's operations; nothing is required of it.
     */
    public interface OperationListener {
    }

    /**
     * ACTION_DOWN picks one of these modes. ACTION_MOVE acts only on MOVE or SCALE_ROTATE,
     * ACTION_UP acts only on DELETE, and both UP and CANCEL return to NONE.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_MOVE = 1;
    public static final int MODE_SCALE_ROTATE = 2;
    public static final int MODE_DELETE = 3;

    /**
     * Null means nothing is drawn and every touch is declined; place and corners need it non-null.
     */
    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OperationListener operationListener;
    public boolean inEdit;
    /**
     * False until the bitmap has been fitted to the view's first size.
     */
    public boolean placed;
    /**
     * 14 dp converted to pixels. It is the drawn handle's radius and the label text size, and the
     * unit for the hit and minimum-size checks.
     */
    public final float handleRadius;
    public int mode = MODE_NONE;
    /**
     * Previous pointer position in MOVE mode; each move applies only the change since the last
     * event.
     */
    public float lastX;
    public float lastY;
    /**
     * Distance in pixels and angle in degrees of the pointer from the centre at the last applied
     * scale-rotate step.
     */
    public float lastDistance;
    public float lastAngle;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        // This width is in pixels, not dp.
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(handleRadius);
    }

    public void setStickerBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Reset so that a new bitmap is fitted afresh. If the view has no size yet, onSizeChanged
        // does the fitting later.
        placed = false;
        if (getWidth() > 0) {
            place(getWidth(), getHeight());
        }
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * Tints every visible pixel of the sticker with color, keeping its shape.
     */
    public void setColor(int color) {
        // Replaces any earlier tint. SRC_ATOP paints the colour only where the bitmap already has
        // alpha.
        bitmapPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    // Fits the bitmap into half the view's shorter side, centred
    public final void place(int width, int height) {
        // For example, a 1000x800 view and a 400x200 bitmap give scale 800*0.5/400 = 1.0 and an
        // offset of (300, 300).
        float scale = Math.min(width, height) * 0.5f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // setScale discards any earlier move, scale or rotation.
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first usable size places the bitmap; later size changes leave the user's
        // transform alone.
        if (!placed && bitmap != null && w > 0 && h > 0) {
            place(w, h);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding a sticker to the layout shows the sticker panel. This needs EditActivity's static
        // panels and instance to be set already.
        showPanel();
    }

    /**
     * The bitmap's corners on the view: top left, top right, bottom right, bottom left (x, y
     * pairs).
     */
    public final float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // mapPoints overwrites the array in place, so each call returns a fresh array of the
        // current positions.
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                // j wraps to 0 after 3, so the fourth line closes the frame from bottom left back
                // to top left.
                int j = (i + 1) % 4;
                canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], framePaint);
            }
            // The delete handle sits on corner 0 and the scale-rotate handle on the bottom-right
            // corner (indices 4 and 5). onTouchEvent tests the same corners, so the two must stay
            // in step.
            drawHandle(canvas, c[0], c[1], Color.rgb(229, 57, 53), "X");
            drawHandle(canvas, c[4], c[5], Color.rgb(30, 136, 229), "\u21BB");
        }
    }

    // Draws a round handle with its sign at (x, y)
    public final void drawHandle(Canvas canvas, float x, float y, int color, String sign) {
        handlePaint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, handlePaint);
        // ascent is negative, so subtracting half of ascent plus descent lowers the baseline until
        // the glyphs sit centred on y.
        canvas.drawText(sign, x, y - (labelPaint.ascent() + labelPaint.descent()) / 2f, labelPaint);
    }

    public final boolean isNear(float x, float y, float px, float py) {
        // The hit radius is 1.5 handle radii, 21 dp, a little larger than the drawn circle.
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    // Whether (x, y) on the view falls on the bitmap
    public final boolean isOnBitmap(float x, float y) {
        // Maps the touch back into bitmap pixels, which works under any rotation or scale. A
        // matrix that can't be inverted counts as a miss.
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float[] c = corners();
        // Corners 0 and 2 are opposite, and an affine map keeps midpoints, so their midpoint is
        // the sticker's centre however it is rotated.
        float centerX = (c[0] + c[4]) / 2f;
        float centerY = (c[1] + c[5]) / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested only in edit and before the body, with delete first. A
                // sticker not in edit can therefore only be dragged.
                if (inEdit && isNear(x, y, c[0], c[1])) {
                    mode = MODE_DELETE;
                } else if (inEdit && isNear(x, y, c[4], c[5])) {
                    mode = MODE_SCALE_ROTATE;
                    lastDistance = (float) Math.hypot(x - centerX, y - centerY);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                } else if (isOnBitmap(x, y)) {
                    mode = MODE_MOVE;
                    lastX = x;
                    lastY = y;
                } else {
                    // Not on this sticker: the touch goes on to what lies under it.
                    return false;
                }
                // Any accepted down selects this sticker, even one that only starts a drag.
                select();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == MODE_SCALE_ROTATE) {
                    // For example, moving from 100 px at 0 degrees to 150 px at 90 degrees from
                    // the centre scales by 1.5 and rotates by 90 degrees.
                    float distance = (float) Math.hypot(x - centerX, y - centerY);
                    float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    float scale = distance / lastDistance;
                    // The sticker is kept at least a handle wide.
                    float width = (float) Math.hypot(c[2] - c[0], c[3] - c[1]);
                    // A refused step keeps lastDistance, so the next move is measured from the
                    // last applied size. When lastDistance is 0 the ratio is never applied.
                    if (lastDistance > 0 && width * scale >= handleRadius * 2) {
                        matrix.postScale(scale, scale, centerX, centerY);
                        lastDistance = distance;
                    }
                    // Rotation is applied even when the scale step was refused.
                    matrix.postRotate(angle - lastAngle, centerX, centerY);
                    lastAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Removal happens only if the finger is still on the delete handle when lifted, so
                // sliding off abandons it. getParent() must be a ViewGroup.
                if (mode == MODE_DELETE && isNear(x, y, c[0], c[1])) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    // Makes this the sticker in edit, taking the previous one out of edit
    public final void select() {
        StickerView previous = EditActivity.currentSticker;
        // The previous != this test keeps a re-tap from taking this sticker out of edit.
        if (previous != null && previous != this) {
            previous.setInEdit(false);
        }
        EditActivity.currentSticker = this;
        setInEdit(true);
        showPanel();
    }

    // Shows the sticker panel in place of the tool panel, unless it is already showing
    public final void showPanel() {
        // Checking visibility first keeps repeated selections from swapping the panels back.
        if (EditActivity.panelAlt.getVisibility() != View.VISIBLE) {
            EditActivity.instance.swapViews(EditActivity.panelAlt, EditActivity.panelMain);
        }
    }
}
