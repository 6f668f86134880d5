/*
 * Lets the user cut an image's background out by hand and save the result. The source bitmap is
 * fitted to the view as scaledBitmap, copied into baseBitmap, and painted onto editBitmap, which
 * the drawing view shows. Touch input erases or restores with a brush, clips to a lasso,
 * flood-fills from a tapped pixel, or clears every pixel near a tapped color, all on editBitmap.
 * Each finished edit is logged in four index-aligned lists (paths, widths, modes, pixel vectors),
 * so redrawSelBounds can rebuild editBitmap by replaying them over baseBitmap. onDestroy writes
 * editBitmap to the private file BITMAP_EDITED, and loadImage reads that file back when
 * loadedFromFile is set.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.SubData.RemoveMainData;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.View.MainRemoveView;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity.SubActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

import unnamed.AutoClickListener;
import unnamed.EraseClickListener;
import unnamed.FitClickListener;
import unnamed.LassoClickListener;
import unnamed.NewClickListener;
import unnamed.RedoClickListener;
import unnamed.RestoreClickListener;
import unnamed.ResetClickListener;
import unnamed.ShareClickListener;
import unnamed.UndoClickListener;
import unnamed.ZoomClickListener;

public class RemoveDataActivity extends AppCompatActivity {

    /**
     * Static, so it outlives any one instance; in this class it is only ever set to null, in
     * onDestroy.
     */
    public static Bitmap sourceBitmap;

    /**
     * brushWidth divided by the zoom when a stroke starts, so it is in image pixels. commitStroke
     * stores it in strokewidth for replay.
     */
    public int scaledBrushWidth;
    /**
     * The mutable bitmap the user sees and edits through editCanvas. redrawSelBounds clears and
     * rebuilds it from baseBitmap plus the history lists.
     */
    public Bitmap editBitmap;
    public LinearLayout bottomBar;
    /**
     * Counts move events in the current single-finger stroke. It stops at minStrokePoints and is
     * reset on down and up.
     */
    public int strokePixelCount;
    public LinearLayout bottomBar1;
    public MainRemoveView removeView;
    public Canvas editCanvas;
    public ProgressBar progressBar;
    /**
     * Set once strokePixelCount reaches minStrokePoints. The touch listener then stays in its
     * drawing branch even with more pointers down, so a second finger no longer cancels the
     * stroke.
     */
    public boolean strokeLimitReached;
    /**
     * Display density truncated to an int, so a density of 2.75 is used as 2 in every layout size
     * below.
     */
    public int densitiy;
    public RemoveMainData drawingView;
    public ImageView eraseButton;
    /**
     * Vertical shift used when mapping magic-fill and color-removal taps, 66 times densitiy. Brush
     * and lasso strokes use touchOffset instead.
     */
    public float touchOffsetY;
    public ImageView fitButton;
    public String imagepath;
    public RelativeLayout relativelayout;
    public int viewHeight;
    public int viewWidth;
    /**
     * True when floodFillSelection is re-running a fill after a tolerance change. The fill then
     * first reverts the last history entry if that entry is a pixel list.
     */
    public boolean fillpending;
    public ImageView autoButton;
    /**
     * Collects the pixels cleared by the current fill or color removal. commitStroke moves it into
     * strokePixelsList and installs a fresh vector, so each entry owns its own list.
     */
    public Vector<Point> changedPixels;
    /**
     * Image coordinates of the last magic-fill or color-removal tap. The threshold slider reuses
     * them to redo that edit.
     */
    public int seedX;
    public int seedY;
    public LinearLayout thresholdContainer;
    public LinearLayout topBar;
    public ImageView undoButton;
    /**
     * When true, loadImage takes baseBitmap from the saved BITMAP_EDITED file, falling back to the
     * scaled image if reading fails.
     */
    public boolean loadedFromFile;
    public LinearLayout widthcontainter;
    public ImageView zoomButton;
    /**
     * Whether the last tap produced a fill or color removal that the threshold slider may redo.
     */
    public boolean strokeAvailable;
    /**
     * Set once a move of the current stroke lands strictly inside editBitmap. A brush or lasso
     * stroke is committed on release only if it is set.
     */
    public boolean strokeflag;
    public ImageView lassoButton;
    /**
     * The image beneath all strokes still in history. Replays start from it, and commitStroke
     * burns the oldest stroke into it when history is full.
     */
    public Bitmap baseBitmap;
    public Point point;
    public ImageView newButton;
    /**
     * Source image before fitting to the view; onActivityResult rotates it before loadImage scales
     * it.
     */
    public Bitmap originalBitmap;
    public ImageView restoreButton;
    public ImageView redoButton;
    public ImageView resetButton;
    /**
     * originalBitmap fitted to the view. Restore strokes paint from it through a shader, and
     * reverting a fill copies pixels back from it.
     */
    public Bitmap scaledBitmap;
    public ImageView shareButton;
    public Uri loadUri;
    /**
     * The stroke being drawn, in image coordinates. commitStroke hands it to strokePathList and
     * replaces it with a new Path.
     */
    public Path currentPath;
    /**
     * Screen pixels by which the brush point sits above the finger. The offset slider sets it
     * within 0 to 350.
     */
    public int touchOffset = 250;
    /**
     * Largest per-channel difference isSimilarColor accepts. The threshold slider sets it within 0
     * to 50.
     */
    public int tolerance = 25;
    /**
     * Cap on history entries; commitStroke flattens the oldest entry into baseBitmap once the
     * lists reach it.
     */
    public int maxHistory = 10;
    public Vector<Integer> strokewidth = new Vector<>();
    public float mPrevX = 0.0f;
    public float mPrevY = 0.0f;
    /**
     * Stroke type per history entry: 1 erase, 2 restore, 6 pixel list from a fill or color
     * removal, 7 lasso. Index i matches strokePathList, strokewidth and strokePixelsList.
     */
    public Vector<Integer> strokeModes = new Vector<>();
    public SeekBar thresholdSeekBar = null;
    public SeekBar widthSeekBar = null;
    /**
     * Runs from 0 to 15 and wraps, via advanceCycle.
     */
    public int cycleCounter = 0;
    public SeekBar offsetSeekBar = null;
    public Vector<Integer> redoStrokeWidth = new Vector<>();
    public Vector<Integer> redoStrokeModes = new Vector<>();
    /**
     * When true, the touch listener skips drawing and sends every event to the drawing view for
     * panning.
     */
    public boolean panMode = false;
    /**
     * Brush diameter in screen pixels. The width slider maps its 0 to 150 progress to 20 to 170.
     */
    public float brushWidth = 70;
    public ArrayList<Path> strokePathList = new ArrayList<Path>();
    // 1 erase, 2 restore, 3 color removal, 4 magic fill, 5 pan/zoom, 7 lasso
    public int mode = 1;
    public ArrayList<Path> redoStrokePathList = new ArrayList<Path>();
    public ArrayList<Vector<Point>> redoStrokePixelsList = new ArrayList<Vector<Point>>();
    /**
     * Number of move events after which a stroke is fixed and can no longer be cancelled by a
     * second finger.
     */
    public int minStrokePoints = 20;
    public ArrayList<Vector<Point>> strokePixelsList = new ArrayList<Vector<Point>>();
    /**
     * 0 when idle, 1 during a single-finger gesture, 5 once a multi-finger gesture has taken over
     * until release.
     */
    public int touchState = 0;
    public int checker = 0;

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * mode is set to 1 before redrawSelBounds because that method adds the green restore overlay
     * only while mode is 2; this order rebuilds editBitmap without the tint. The overlay view uses
     * its own numbering: 1 here, 2 for magic fill, 0 for pan.
     */
    public final void switchToBrushMode() {
        this.widthcontainter.setVisibility(View.VISIBLE);
        this.thresholdContainer.setVisibility(View.GONE);
        if (this.mode == 2) {
            this.mode = 1;
            if (this.strokePathList.size() > 0) {
                redrawSelBounds(false);
            }
        }
        this.drawingView.setPan(false);
        this.panMode = false;
        this.mode = 1;
        updateIcons(1);
        this.removeView.setMode(1);
        this.removeView.invalidate();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Leaving another mode clears strokeAvailable, so the threshold slider cannot redo an edit
     * made before the switch. Setting mode to 4 before redrawSelBounds strips the restore tint, in
     * the same way as switchToBrushMode.
     */
    public final void switchToMagicMode() {
        if (this.mode != 4) {
            this.strokeAvailable = false;
        }
        this.widthcontainter.setVisibility(View.GONE);
        this.thresholdContainer.setVisibility(View.VISIBLE);
        if (this.mode == 2) {
            this.mode = 4;
            redrawSelBounds(false);
        }
        this.removeView.setMode(2);
        this.mode = 4;
        updateIcons(4);
        this.drawingView.setPan(false);
        this.panMode = false;
        this.removeView.invalidate();
    }

    /**
     * Moves the brush cursor drawn by removeView to screen point (x, y). It also passes the
     * current vertical offset and half the brush width as the cursor radius.
     */
    public final void updateTouchPosition(float x, float y) {
        this.removeView.verticalOffset = this.touchOffset;
        this.removeView.centerX = x;
        this.removeView.centerY = y;
        this.removeView.offsetDotRadius = this.brushWidth / 2.0f;
        this.removeView.invalidate();
    }

    /**
     * Drops every redo entry; it is called whenever a new edit starts, so redo only follows undo.
     */
    public final void clearRedo() {
        this.redoButton.setEnabled(false);
        this.redoStrokePixelsList.clear();
        this.redoStrokePathList.clear();
        this.redoStrokeWidth.clear();
        this.redoStrokeModes.clear();
    }

    /**
     * Visits every pixel column by column, making each one within tolerance of color transparent
     * and recording it. isSimilarColor rejects transparent pixels, so pixels already cleared are
     * not recorded twice. It costs width times height getPixel calls.
     */
    public final void removeColorPixels(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (isSimilarColor(bitmap.getPixel(x, y), color)) {
                    bitmap.setPixel(x, y, Color.TRANSPARENT);
                    this.changedPixels.add(new Point(x, y));
                }
            }
        }
        this.drawingView.invalidate();
    }

    /**
     * Empties all eight history and redo lists and disables both buttons; the bitmaps are left as
     * they are.
     */
    public final void clearHistory() {
        this.undoButton.setEnabled(false);
        this.redoButton.setEnabled(false);
        this.strokePixelsList.clear();
        this.redoStrokePixelsList.clear();
        this.strokePathList.clear();
        this.strokewidth.clear();
        this.strokeModes.clear();
        this.redoStrokePathList.clear();
        this.redoStrokeWidth.clear();
        this.redoStrokeModes.clear();
    }

    /**
     * Fits originalBitmap to the view, builds baseBitmap and a fresh editBitmap, and resets
     * history and mode. SubActivity.capturedBitmap, or whatever originalBitmap holds, must be
     * non-null because its size is read first.
     */
    public final void loadImage() {
        FileInputStream fileInputStream;
        if (this.scaledBitmap != null) {
            scaledBitmap = null;
        }
        if (this.editBitmap != null) {
            editBitmap = null;
        }
        this.editCanvas = null;
        float width = this.originalBitmap.getWidth();
        float height = this.originalBitmap.getHeight();
        float f;
        // Landscape images are fitted to viewWidth, others to viewHeight. For 4000x3000 and
        // viewWidth 1080 the size is 1080x810. For 3000x4000 and viewHeight 1500 it is 1125x1500.
        if (width > height) {
            f = this.viewWidth;
            height = (height * f) / width;
            width = f;
        } else {
            width = (width * this.viewHeight) / height;
            height = this.viewHeight;
        }
        Bitmap bitmap = this.originalBitmap;
        // The image is only ever reduced: if the fitted size is larger than the original in either
        // direction, the original is used as is. An 800x600 image in a 1080-wide view stays
        // 800x600.
        if (!(width > bitmap.getWidth() || height > this.originalBitmap.getHeight())) {
            bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            float scale = width / this.originalBitmap.getWidth();
            Matrix matrix = new Matrix();
            // With the scale derived above, the original height times scale equals height up to
            // rounding, so this translation comes to about zero.
            matrix.postTranslate(0.0f, (height - (this.originalBitmap.getHeight() * scale)) / 2.0f);
            // preScale puts the scale before the translation, so pixels are scaled first and then
            // shifted.
            matrix.preScale(scale, scale);
            Paint paint = new Paint();
            // Filtering smooths the reduced image instead of picking nearest pixels.
            paint.setFilterBitmap(true);
            canvas.drawBitmap(this.originalBitmap, matrix, paint);
        }
        this.scaledBitmap = bitmap;
        if (this.loadedFromFile) {
            try {
                fileInputStream = openFileInput("BITMAP_EDITED");
                // decodeStream yields null for data it cannot decode, which takes the fallback
                // below just as a missing file does.
                bitmap = BitmapFactory.decodeStream(fileInputStream);
                fileInputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bitmap = null;
            } catch (IOException e2) {
                e2.printStackTrace();
                bitmap = null;
            }
            if (bitmap != null) {
                // A mutable ARGB_8888 copy is required because commitStroke draws into baseBitmap
                // and sets its pixels.
                this.baseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                this.baseBitmap = this.scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } else {
            this.baseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // editBitmap is separate from baseBitmap, so live edits never touch baseBitmap until
        // commitStroke flattens them.
        this.editBitmap = Bitmap.createBitmap(this.baseBitmap.getWidth(), this.baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.editCanvas = new Canvas(this.editBitmap);
        this.editCanvas.drawBitmap(this.baseBitmap, 0.0f, 0.0f, null);
        this.drawingView.setImageBitmap(this.editBitmap);
        // The old history holds paths and pixels from the previous image, so it is cleared before
        // the new one is shown.
        clearHistory();
        switchToBrushMode();
    }

    /**
     * Resets all five tool icons and then highlights the one for selectedMode. Mode 3 has no icon
     * here, so all stay plain.
     */
    public final void updateIcons(int selectedMode) {
        this.lassoButton.setImageResource(R.drawable.lasso);
        this.eraseButton.setImageResource(R.drawable.erase);
        this.autoButton.setImageResource(R.drawable.auto);
        this.restoreButton.setImageResource(R.drawable.restore);
        this.zoomButton.setImageResource(R.drawable.zoom);
        if (selectedMode == 7) {
            this.lassoButton.setImageResource(R.drawable.se_lasso);
        } else if (selectedMode == 1) {
            this.eraseButton.setImageResource(R.drawable.s_eraser);
        } else if (selectedMode == 4) {
            this.autoButton.setImageResource(R.drawable.magic_tool);
        } else if (selectedMode == 2) {
            this.restoreButton.setImageResource(R.drawable.s_r);
        } else if (selectedMode == 5) {
            this.zoomButton.setImageResource(R.drawable.s_zoom);
        }

    }

    /**
     * Screen-to-image mapping throughout is (screen - offset) / zoom. With offset.x 40, zoom 2 and
     * touch x 540 the image x is 250.
     */
    public final PointF getTransformOffset() {
        return this.drawingView.getTransForm();
    }

    public final float getZoom() {
        return this.drawingView.getCurrentZoom();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        if (this.imagepath != null) {
            edit.putString("imagePath", this.imagepath);
        }
        edit.putInt("saveCount", 0);
        edit.commit();
        // Passing true rebuilds editBitmap from history without the green restore tint, so the
        // saved PNG has only the real edits.
        redrawSelBounds(true);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = openFileOutput("BITMAP_EDITED", MODE_PRIVATE);
            this.editBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        if (this.baseBitmap != null) {
            this.baseBitmap = null;
        }
        if (this.originalBitmap != null) {
            this.originalBitmap = null;
        }
        if (this.scaledBitmap != null) {
            this.scaledBitmap = null;
        }
        if (this.editBitmap != null) {
            editBitmap = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap = null;
        }
    }

    /**
     * Rebuilds editBitmap: clears it, draws baseBitmap, and replays every history entry in order.
     * Order matters because a lasso clips whatever the earlier entries left. With flow false it
     * also adds the restore overlay in mode 2 and redraws the view; with flow true the bitmap is
     * only rebuilt.
     */
    public final void redrawSelBounds(boolean flow) {
        this.editCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.editCanvas.drawBitmap(this.baseBitmap, 0.0f, 0.0f, null);
        int i2 = 0;
        while (i2 < this.strokePathList.size()) {
            int strokeWidth = this.strokewidth.get(i2).intValue();
            int strokeMode = this.strokeModes.get(i2).intValue();
            Paint paint = new Paint();
            if (strokeMode == 1) {
                // Drawing transparent color with SRC writes transparency into the bitmap; the
                // default blending would leave the pixels unchanged.
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth(strokeWidth);
                this.editCanvas.drawPath(this.strokePathList.get(i2), paint);
            } else if (strokeMode == 2) {
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // The shader paints scaledBitmap's own pixel at each point of the stroke, so the
                // original content comes back under it.
                BitmapShader bitmapShader = new BitmapShader(this.scaledBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(Color.WHITE);
                paint.setShader(bitmapShader);
                this.editCanvas.drawPath(this.strokePathList.get(i2), paint);
            } else if (strokeMode == 7) {
                Bitmap copy = this.editBitmap.copy(this.editBitmap.getConfig(), true);
                new Canvas(copy).drawBitmap(this.editBitmap, 0.0f, 0.0f, null);
                // editBitmap is cleared and the lasso path filled with an opaque default paint.
                // SRC_IN then keeps the saved copy only where the path was filled, so everything
                // outside the lasso becomes transparent.
                Canvas canvas = new Canvas(this.editBitmap);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint paint2 = new Paint();
                canvas.drawPath(this.strokePathList.get(i2), paint2);
                paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(copy, 0.0f, 0.0f, paint2);
            } else if (strokeMode == 6) {
                // Fill and color-removal entries replay by clearing exactly the pixels they
                // recorded.
                Vector<Point> vector = this.strokePixelsList.get(i2);
                for (int i = 0; i < vector.size(); i++) {
                    Point point = vector.get(i);
                    this.editBitmap.setPixel(point.x, point.y, Color.TRANSPARENT);
                }
            }
            i2++;
        }
        if (!flow) {
            if (this.mode == 2) {
                // In restore mode the full scaled image is drawn under a green tint, alpha 150,
                // and the edited image on top. Removed areas therefore show the original tinted
                // green as a guide for restoring.
                Bitmap copy2 = this.editBitmap.copy(this.editBitmap.getConfig(), false);
                this.editCanvas.drawBitmap(this.scaledBitmap, 0.0f, 0.0f, null);
                this.editCanvas.drawColor(Color.argb(150, 0, 255, 20));
                this.editCanvas.drawBitmap(copy2, 0.0f, 0.0f, null);
            }
            this.drawingView.invalidate();
        }
    }

    /**
     * Appends the current stroke to history. When the lists already hold maxHistory entries (10),
     * the oldest is drawn permanently into baseBitmap and removed from all four lists first, so
     * replays from baseBitmap still give the same image. The loop runs once, for index 0 only.
     */
    public final void commitStroke() {
        if (this.strokePathList.size() >= this.maxHistory) {
            // the oldest stroke is burned into the base bitmap before it leaves the history
            Canvas canvas = new Canvas(this.baseBitmap);
            for (int i = 0; i < 1; i++) {
                int strokeWidth = this.strokewidth.get(i).intValue();
                int strokeMode = this.strokeModes.get(i).intValue();
                Paint paint = new Paint();
                if (strokeMode == 1) {
                    paint.setColor(Color.TRANSPARENT);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    paint.setStrokeWidth(strokeWidth);
                    canvas.drawPath(this.strokePathList.get(i), paint);
                } else if (strokeMode == 2) {
                    paint.setStrokeWidth(strokeWidth);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    BitmapShader bitmapShader = new BitmapShader(this.scaledBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paint.setColor(Color.WHITE);
                    paint.setShader(bitmapShader);
                    canvas.drawPath(this.strokePathList.get(i), paint);
                } else if (strokeMode == 7) {
                    Bitmap copy = this.baseBitmap.copy(this.baseBitmap.getConfig(), true);
                    new Canvas(copy).drawBitmap(this.baseBitmap, 0.0f, 0.0f, null);
                    Canvas canvas2 = new Canvas(this.baseBitmap);
                    canvas2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Paint paint2 = new Paint();
                    paint2.setAntiAlias(true);
                    canvas2.drawPath(this.strokePathList.get(i), paint2);
                    paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas2.drawBitmap(copy, 0.0f, 0.0f, paint2);
                } else if (strokeMode == 6) {
                    Vector<Point> vector = this.strokePixelsList.get(i);
                    for (int i2 = 0; i2 < vector.size(); i2++) {
                        Point point = vector.get(i2);
                        this.baseBitmap.setPixel(point.x, point.y, Color.TRANSPARENT);
                    }
                }
            }
            this.strokePixelsList.remove(0);
            this.strokePathList.remove(0);
            this.strokeModes.remove(0);
            this.strokewidth.remove(0);
        }
        // An empty history is about to get its first entry, so undo becomes usable and redo is
        // disabled.
        if (this.strokePathList.size() == 0) {
            this.undoButton.setEnabled(true);
            this.redoButton.setEnabled(false);
        }
        // Both magic fill (4) and color removal (3) are stored as type 6, a pixel list, because
        // they replay from the recorded pixels rather than a path.
        if (this.mode == 1) {
            this.strokeModes.add(1);
        } else if (this.mode == 2) {
            this.strokeModes.add(2);
        } else if (this.mode == 4) {
            this.strokeModes.add(6);
        } else if (this.mode == 3) {
            this.strokeModes.add(6);
        } else if (this.mode == 7) {
            this.strokeModes.add(7);
        }
        // Every entry gets a width, a path and a pixel vector, even where the type ignores one, so
        // the four lists stay index-aligned.
        this.strokewidth.add(this.scaledBrushWidth);
        this.strokePathList.add(this.currentPath);
        // Fresh objects replace the handed-over ones, so later edits cannot alter the recorded
        // stroke.
        this.currentPath = new Path();
        this.strokePixelsList.add(this.changedPixels);
        this.changedPixels = new Vector<Point>();
    }

    /**
     * Runs the flood fill from seedX/seedY on the UI thread. FLAG_NOT_TOUCHABLE blocks touches and
     * the slider is disabled until the inner runnable restores both. The 100 ms delay gives the
     * progress bar a chance to draw before the fill occupies the thread.
     */
    public final void floodFillSelection() {
        this.thresholdContainer.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.thresholdSeekBar.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RemoveDataActivity.this.fillpending) {
                    // undo the previous fill so it can be redone with the new tolerance
                    int size = RemoveDataActivity.this.strokePathList.size() - 1;
                    // Only a pixel-list entry is reverted: each recorded pixel is copied back from
                    // scaledBitmap, and the entry is removed from all four lists.
                    if (RemoveDataActivity.this.strokeModes.get(size).intValue() == 6) {
                        Vector<Point> vector = RemoveDataActivity.this.strokePixelsList.get(size);
                        for (int i = 0; i < vector.size(); i++) {
                            Point point = vector.get(i);
                            RemoveDataActivity.this.editBitmap.setPixel(point.x, point.y, RemoveDataActivity.this.scaledBitmap.getPixel(point.x, point.y));
                        }
                        RemoveDataActivity.this.strokePixelsList.remove(size);
                        RemoveDataActivity.this.strokePathList.remove(size);
                        RemoveDataActivity.this.strokeModes.remove(size);
                        RemoveDataActivity.this.strokewidth.remove(size);
                    }
                }
                Bitmap bitmap = RemoveDataActivity.this.editBitmap;
                Point seed = new Point(RemoveDataActivity.this.seedX, RemoveDataActivity.this.seedY);
                // The seed color is read after any revert, so a re-run starts from the color that
                // was at the seed before the previous fill.
                int pixel = RemoveDataActivity.this.editBitmap.getPixel(RemoveDataActivity.this.seedX, RemoveDataActivity.this.seedY);
                // A transparent seed cannot match anything in isSimilarColor. strokeAvailable is
                // cleared, so nothing is committed and the slider won't retry.
                if (pixel == Color.TRANSPARENT) {
                    RemoveDataActivity.this.strokeAvailable = false;
                } else {
                    // scanline flood fill clearing every pixel similar to the seed color
                    LinkedList<Point> linkedList = new LinkedList<>();
                    linkedList.add(seed);
                    while (linkedList.size() > 0) {
                        Point point2 = linkedList.poll();
                        // A point can be queued more than once; re-checking it here skips those
                        // already cleared. Cleared pixels turn transparent and never match again,
                        // so they act as the visited set that ends the fill.
                        if (isSimilarColor(bitmap.getPixel(point2.x, point2.y), pixel)) {
                            Point point3 = new Point(point2.x + 1, point2.y);
                            // Walks left from the point clearing matching pixels and queues
                            // matching neighbours above and below. Checking x >= 0 first keeps
                            // getPixel from reading column -1.
                            while (point2.x >= 0 && isSimilarColor(bitmap.getPixel(point2.x, point2.y), pixel)) {
                                bitmap.setPixel(point2.x, point2.y, Color.TRANSPARENT);
                                RemoveDataActivity.this.changedPixels.add(new Point(point2.x, point2.y));
                                if (point2.y > 0 && isSimilarColor(bitmap.getPixel(point2.x, point2.y - 1), pixel)) {
                                    linkedList.add(new Point(point2.x, point2.y - 1));
                                }
                                if (point2.y < bitmap.getHeight() - 1 && isSimilarColor(bitmap.getPixel(point2.x, point2.y + 1), pixel)) {
                                    linkedList.add(new Point(point2.x, point2.y + 1));
                                }
                                point2.x--;
                            }
                            // Walks right from one past the start point with the same clearing and
                            // queuing, so the whole matching run on this row is cleared.
                            while (point3.x < bitmap.getWidth() && isSimilarColor(bitmap.getPixel(point3.x, point3.y), pixel)) {
                                bitmap.setPixel(point3.x, point3.y, Color.TRANSPARENT);
                                RemoveDataActivity.this.changedPixels.add(new Point(point3.x, point3.y));
                                if (point3.y > 0 && isSimilarColor(bitmap.getPixel(point3.x, point3.y - 1), pixel)) {
                                    linkedList.add(new Point(point3.x, point3.y - 1));
                                }
                                if (point3.y < bitmap.getHeight() - 1 && isSimilarColor(bitmap.getPixel(point3.x, point3.y + 1), pixel)) {
                                    linkedList.add(new Point(point3.x, point3.y + 1));
                                }
                                point3.x++;
                            }
                        }
                    }
                }
                // When fillpending removed the previous fill, this entry replaces it rather than
                // stacking a second one.
                if (RemoveDataActivity.this.strokeAvailable) {
                    RemoveDataActivity.this.commitStroke();
                    RemoveDataActivity.this.clearRedo();
                    RemoveDataActivity.this.undoButton.setEnabled(true);
                    RemoveDataActivity.this.redoButton.setEnabled(false);
                }
                // 100 ms after the fill, the progress bar is hidden and input is restored. The
                // threshold row returns only if the user is still in magic mode.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RemoveDataActivity.this.progressBar.setVisibility(View.GONE);
                        if (RemoveDataActivity.this.mode == 4) {
                            RemoveDataActivity.this.thresholdContainer.setVisibility(View.VISIBLE);
                        }
                        RemoveDataActivity.this.thresholdSeekBar.setEnabled(true);
                        RemoveDataActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);
            }
        }, 100);
    }

    /**
     * Counts 0 to 15 and wraps, so 16 calls return it to its start: 15 goes to 0, anything else
     * goes up by one.
     */
    public final void advanceCycle() {
        if (this.cycleCounter == 15) {
            this.cycleCounter = 0;
        } else {
            this.cycleCounter++;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        int rotation = 0;
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (this.originalBitmap != null) {
                this.originalBitmap = null;
            }
            this.originalBitmap = (Bitmap) data.getExtras().get("data");
            this.loadedFromFile = false;
            applyDefaultZoom();
            loadImage();
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = this.loadUri = data.getData();
            String path;
            try {
                // Looks up the _data column to keep a file path in imagepath. Any failure,
                // including a null cursor, stores the exception text instead.
                Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                try {
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                    cursor.moveToFirst();
                    path = cursor.getString(columnIndexOrThrow);
                    cursor.close();
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                path = th.toString();
            }
            this.imagepath = path;
            try {
                // Opened first, so a picture that can't be opened leaves the current one in place.
                InputStream inputStream = getContentResolver().openInputStream(this.loadUri);
                if (this.originalBitmap != null) {
                    this.originalBitmap = null;
                }
                if (this.scaledBitmap != null) {
                    scaledBitmap = null;
                }
                if (this.editBitmap != null) {
                    editBitmap = null;
                }
                this.originalBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                Matrix matrix = new Matrix();
                Cursor query = getBaseContext().getContentResolver().query(data.getData(), new String[]{"orientation"}, null, null, null);
                try {
                    // An orientation of 90 rotates the decoded image by 90 degrees below. If the
                    // cursor has no row the rotation stays 0.
                    if (query.moveToFirst()) {
                        rotation = query.getInt(0);
                    } else {
                        query.close();
                    }
                } finally {
                    query.close();
                }
                matrix.postRotate(rotation);
                // Rebuilding with the rotation matrix and filtering swaps width and height for 90
                // or 270 degrees, before loadImage fits the result.
                this.originalBitmap = Bitmap.createBitmap(this.originalBitmap, 0, 0, this.originalBitmap.getWidth(), this.originalBitmap.getHeight(), matrix, true);
                this.loadedFromFile = false;
                applyDefaultZoom();
                loadImage();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_remove_data);
        getSupportActionBar().hide();

        this.progressBar = findViewById(R.id.progressBar);
        this.progressBar.setVisibility(View.GONE);
        this.currentPath = new Path();
        this.changedPixels = new Vector<>();

        this.widthcontainter = findViewById(R.id.widthcontainer);
        this.thresholdContainer = findViewById(R.id.thresholdcontainer);
        this.thresholdContainer.setVisibility(View.GONE);
        this.drawingView = findViewById(R.id.drawingImageView);
        this.removeView = findViewById(R.id.brushContainingView);
        this.topBar = findViewById(R.id.topBar);
        this.bottomBar = findViewById(R.id.bottomBar);
        this.bottomBar1 = findViewById(R.id.bottomBar1);
        this.relativelayout = findViewById(R.id.imageViewContainer);
        this.newButton = findViewById(R.id.newBtn);
        this.fitButton = findViewById(R.id.fitBtn);
        this.resetButton = findViewById(R.id.resetBtn);
        this.shareButton = findViewById(R.id.shareBtn);
        this.undoButton = findViewById(R.id.undoBtn);
        this.redoButton = findViewById(R.id.redoBtn);
        this.lassoButton = findViewById(R.id.lassoBtn);
        this.eraseButton = findViewById(R.id.eraseBtn);
        this.restoreButton = findViewById(R.id.restoreBtn);
        this.autoButton = findViewById(R.id.targetAreaBtn);
        this.zoomButton = findViewById(R.id.zoomBtn);

        this.offsetSeekBar = findViewById(R.id.offsetSeekBar);
        this.widthSeekBar = findViewById(R.id.widthSeekBar);
        this.thresholdSeekBar = findViewById(R.id.thresholdSeekBar);

        this.point = new Point();
        getWindowManager().getDefaultDisplay().getSize(this.point);
        this.densitiy = (int) getResources().getDisplayMetrics().density;
        this.touchOffsetY = this.densitiy * 66;
        // The image area gets the screen height minus the top bar and both bottom bars. A 2000 px
        // screen with bars of 150, 120 and 120 leaves 1610.
        this.relativelayout.getLayoutParams().height = this.point.y - ((this.topBar.getLayoutParams().height + this.bottomBar.getLayoutParams().height) + this.bottomBar1.getLayoutParams().height);
        // Centers the progress bar in the image area, taking it as 66 density units wide and tall.
        this.progressBar.setTranslationX((this.point.x / 2) - (this.densitiy * 33));
        this.progressBar.setTranslationY((this.relativelayout.getLayoutParams().height / 2) - (this.densitiy * 33));
        // These view sizes are what loadImage fits the picture to, so they must be set before the
        // first load.
        this.viewWidth = this.point.x;
        this.viewHeight = this.relativelayout.getLayoutParams().height;
        // The width and offset sliders split the screen width left after 105 density units. At
        // 1080 px and density 3 each gets (1080 - 315) / 2 = 382.
        int i3 = (this.point.x - ((this.densitiy * 55) + (this.densitiy * 50))) / 2;
        ((LinearLayout.LayoutParams) this.widthSeekBar.getLayoutParams()).width = i3;
        ((LinearLayout.LayoutParams) this.offsetSeekBar.getLayoutParams()).width = i3;
        // Threshold slider width is the screen width minus 80 density units, capped at 350 units.
        // At 1080 px and density 3 it is 840, or 280 units, under the cap.
        int i4 = this.point.x - (this.densitiy * 80);
        if ((i4 / this.densitiy) > 350) {
            i4 = this.densitiy * 350;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.thresholdSeekBar.getLayoutParams();
        layoutParams.width = i4;
        this.thresholdSeekBar.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.newButton.getLayoutParams();
        // Top-bar buttons each take a sixth of the screen width; the tool buttons below take a
        // fifth.
        layoutParams2.width = this.point.x / 6;
        this.newButton.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.fitButton.getLayoutParams();
        layoutParams3.width = this.point.x / 6;
        this.fitButton.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.resetButton.getLayoutParams();
        layoutParams4.width = this.point.x / 6;
        this.resetButton.setLayoutParams(layoutParams4);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.undoButton.getLayoutParams();
        layoutParams5.width = this.point.x / 6;
        this.undoButton.setLayoutParams(layoutParams5);

        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) this.redoButton.getLayoutParams();
        layoutParams6.width = this.point.x / 6;
        this.redoButton.setLayoutParams(layoutParams6);

        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) this.shareButton.getLayoutParams();
        layoutParams7.width = this.point.x / 6;
        this.shareButton.setLayoutParams(layoutParams7);

        LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) this.lassoButton.getLayoutParams();
        layoutParams8.width = this.point.x / 5;
        this.lassoButton.setLayoutParams(layoutParams8);

        LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) this.eraseButton.getLayoutParams();
        layoutParams9.width = this.point.x / 5;
        this.eraseButton.setLayoutParams(layoutParams9);

        LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) this.restoreButton.getLayoutParams();
        layoutParams10.width = this.point.x / 5;
        this.restoreButton.setLayoutParams(layoutParams10);

        LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) this.autoButton.getLayoutParams();
        layoutParams11.width = this.point.x / 5;
        this.autoButton.setLayoutParams(layoutParams11);

        LinearLayout.LayoutParams layoutParams12 = (LinearLayout.LayoutParams) this.zoomButton.getLayoutParams();
        layoutParams12.width = this.point.x / 5;
        this.zoomButton.setLayoutParams(layoutParams12);

        this.newButton.setOnClickListener(new NewClickListener(this));
        this.fitButton.setOnClickListener(new FitClickListener(this));
        this.resetButton.setOnClickListener(new ResetClickListener(this));
        this.undoButton.setOnClickListener(new UndoClickListener(this));
        this.redoButton.setOnClickListener(new RedoClickListener(this));
        this.shareButton.setOnClickListener(new ShareClickListener(this));
        this.lassoButton.setOnClickListener(new LassoClickListener(this));
        this.eraseButton.setOnClickListener(new EraseClickListener(this));
        this.restoreButton.setOnClickListener(new RestoreClickListener(this));
        this.autoButton.setOnClickListener(new AutoClickListener(this));
        this.zoomButton.setOnClickListener(new ZoomClickListener(this));

        // This first load, with loadedFromFile true, builds baseBitmap from BITMAP_EDITED when
        // that file decodes.
        this.originalBitmap = SubActivity.capturedBitmap;
        this.loadedFromFile = true;
        loadImage();

        if (this.originalBitmap != null) {
            this.originalBitmap = null;
        }
        // This second load, with loadedFromFile false, rebuilds baseBitmap and editBitmap from the
        // scaled capture and clears history. The image shown after onCreate is therefore the
        // scaled capture.
        this.originalBitmap = SubActivity.capturedBitmap;
        this.loadedFromFile = false;
        applyDefaultZoom();
        loadImage();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The brush cursor starts at the screen center.
        updateTouchPosition(this.point.x / 2, this.point.y / 2);
        this.drawingView.setOnTouchListener(new MainDataTouchListener(this));
        this.widthSeekBar.setMax(150);
        // Progress is brushWidth minus 20, here 50, matching the plus 20 in WidthSeekBarListener.
        this.widthSeekBar.setProgress((int) (this.brushWidth - 20.0f));
        this.widthSeekBar.setOnSeekBarChangeListener(new WidthSeekBarListener(this));
        this.offsetSeekBar.setMax(350);
        this.offsetSeekBar.setProgress(this.touchOffset);
        this.offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekBarListener(this));
        this.thresholdSeekBar.setMax(50);
        // Starts at 25 to match the default tolerance.
        this.thresholdSeekBar.setProgress(25);
        this.thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdListener(this));
    }

    /**
     * Zoom is reset to 1 only when no gesture is in progress (touchState 0).
     */
    public final void applyDefaultZoom() {
        // Changing zoom during a touch (touchState 1 or 5) would shift the mapping of the gesture
        // already under way, so it is skipped then.
        if (this.touchState == 0) {
            this.drawingView.zoomScale = 1.0f;
            this.drawingView.updateZoom();
        }
    }

    /**
     * Routes touches: one finger, or a stroke past minStrokePoints, draws in the current tool.
     * Other gestures cancel any short stroke and go to the drawing view for pan and zoom. Brush
     * and lasso edits show live and commit on release; magic fill and color removal act on release
     * only.
     */
    private class MainDataTouchListener implements View.OnTouchListener {
        MainDataTouchListener(RemoveDataActivity removeDataActivity) {
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            if (!RemoveDataActivity.this.panMode && (motionEvent.getPointerCount() == 1 || RemoveDataActivity.this.strokeLimitReached)) {
                if (action == MotionEvent.ACTION_DOWN) {
                    RemoveDataActivity.this.strokeflag = false;
                    // The drawing view also receives the down event, so it sees the start of every
                    // gesture.
                    RemoveDataActivity.this.drawingView.onTouchEvent(motionEvent);
                    RemoveDataActivity.this.touchState = 1;
                    RemoveDataActivity.this.strokePixelCount = 0;
                    RemoveDataActivity.this.strokeLimitReached = false;
                    if (RemoveDataActivity.this.mode == 1 || RemoveDataActivity.this.mode == 2 || RemoveDataActivity.this.mode == 7) {
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        float zoom = RemoveDataActivity.this.getZoom();
                        // The stroke starts touchOffset pixels above the finger, matching where
                        // the cursor is drawn.
                        y -= RemoveDataActivity.this.touchOffset;
                        if (RemoveDataActivity.this.redoStrokePathList.size() > 0) {
                            RemoveDataActivity.this.clearRedo();
                        }
                        PointF offset = RemoveDataActivity.this.getTransformOffset();
                        int imageY = (int) (float) ((y - offset.y) / (double) zoom);
                        RemoveDataActivity.this.currentPath.moveTo((int) (float) ((x - offset.x) / (double) zoom), imageY);
                        // Brush width becomes image pixels at the current zoom; at zoom 2 a 70 px
                        // brush is 35 image pixels wide. It is fixed for the whole stroke.
                        RemoveDataActivity.this.scaledBrushWidth = (int) (RemoveDataActivity.this.brushWidth / zoom);
                    }
                    // The lasso outline in removeView stays in screen coordinates, lifted by the
                    // same offset as the cursor.
                    if (RemoveDataActivity.this.mode == 7) {
                        MainRemoveView removeView = RemoveDataActivity.this.removeView;
                        removeView.path.reset();
                        removeView.path.moveTo(motionEvent.getX(), motionEvent.getY() - removeView.verticalOffset);
                    }
                    RemoveDataActivity.this.updateTouchPosition(motionEvent.getX(), motionEvent.getY());
                } else if (action == MotionEvent.ACTION_MOVE) {
                    if (RemoveDataActivity.this.touchState == 1) {
                        RemoveDataActivity.this.mPrevX = motionEvent.getX();
                        RemoveDataActivity.this.mPrevY = motionEvent.getY();
                        if (RemoveDataActivity.this.mode == 7) {
                            MainRemoveView removeView = RemoveDataActivity.this.removeView;
                            removeView.path.lineTo(motionEvent.getX(), motionEvent.getY() - removeView.verticalOffset);
                        }
                        RemoveDataActivity.this.updateTouchPosition(RemoveDataActivity.this.mPrevX, RemoveDataActivity.this.mPrevY);
                        if (RemoveDataActivity.this.mode == 1 || RemoveDataActivity.this.mode == 2 || RemoveDataActivity.this.mode == 7) {
                            Bitmap bitmap = RemoveDataActivity.this.editBitmap;
                            float x2 = RemoveDataActivity.this.mPrevX;
                            float y2 = RemoveDataActivity.this.mPrevY;
                            // strokePixelCount is incremented inside the condition only while
                            // below minStrokePoints. Going from 19 to 20 sets strokeLimitReached,
                            // and after that the count stays at 20.
                            int count = RemoveDataActivity.this.strokePixelCount;
                            if (count < RemoveDataActivity.this.minStrokePoints
                                    && (RemoveDataActivity.this.strokePixelCount = count + 1) == RemoveDataActivity.this.minStrokePoints) {
                                RemoveDataActivity.this.strokeLimitReached = true;
                            }
                            float zoom = RemoveDataActivity.this.getZoom();
                            PointF offset = RemoveDataActivity.this.getTransformOffset();
                            int imageX = (int) (float) ((x2 - offset.x) / (double) zoom);
                            int imageY = (int) (float) ((y2 - RemoveDataActivity.this.touchOffset - offset.y) / (double) zoom);
                            // Coordinates must be strictly positive, so a stroke running only
                            // along row or column 0 never sets strokeflag.
                            if (!RemoveDataActivity.this.strokeflag && imageX > 0 && imageX < bitmap.getWidth() && imageY > 0
                                    && imageY < bitmap.getHeight()) {
                                RemoveDataActivity.this.strokeflag = true;
                            }
                            RemoveDataActivity.this.currentPath.lineTo(imageX, imageY);

                            // A lasso changes nothing until release. Erase and restore redraw the
                            // whole path onto editCanvas on each move; both give the same pixels
                            // when drawn twice, so the repeat only costs time.
                            if (RemoveDataActivity.this.mode != 7) {
                                Paint paint = new Paint();
                                if (RemoveDataActivity.this.mode == 1) {
                                    paint.setStrokeWidth(RemoveDataActivity.this.scaledBrushWidth);
                                    paint.setColor(Color.TRANSPARENT);
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setAntiAlias(true);
                                    paint.setStrokeJoin(Paint.Join.ROUND);
                                    paint.setStrokeCap(Paint.Cap.ROUND);
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                                } else if (RemoveDataActivity.this.mode == 2) {
                                    paint.setStrokeWidth(RemoveDataActivity.this.scaledBrushWidth);
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setAntiAlias(true);
                                    paint.setStrokeJoin(Paint.Join.ROUND);
                                    paint.setStrokeCap(Paint.Cap.ROUND);
                                    BitmapShader bitmapShader = new BitmapShader(RemoveDataActivity.this.scaledBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                    paint.setColor(Color.WHITE);
                                    paint.setShader(bitmapShader);
                                }
                                RemoveDataActivity.this.editCanvas.drawPath(RemoveDataActivity.this.currentPath, paint);
                                RemoveDataActivity.this.drawingView.invalidate();
                            }
                        }
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    if (RemoveDataActivity.this.touchState == 1) {
                        // Each new magic tap resets tolerance and the slider to 25 and maps the
                        // tap with touchOffsetY. A tap outside the image clears strokeAvailable
                        // and fills nothing.
                        if (RemoveDataActivity.this.mode == 4) {
                            RemoveDataActivity.this.tolerance = 25;
                            RemoveDataActivity.this.thresholdSeekBar.setProgress(25);
                            float x = motionEvent.getX();
                            float y = motionEvent.getY();
                            RemoveDataActivity.this.strokeAvailable = false;
                            float zoom = RemoveDataActivity.this.getZoom();
                            PointF offset = RemoveDataActivity.this.getTransformOffset();
                            int imageX = (int) (float) ((x - offset.x) / (double) zoom);
                            int imageY = (int) (float) ((y - RemoveDataActivity.this.touchOffsetY - offset.y) / (double) zoom);
                            if (imageX >= 0 && imageX < RemoveDataActivity.this.editBitmap.getWidth() && imageY >= 0
                                    && imageY < RemoveDataActivity.this.editBitmap.getHeight()) {
                                RemoveDataActivity.this.strokeAvailable = true;
                                RemoveDataActivity.this.seedX = imageX;
                                RemoveDataActivity.this.seedY = imageY;
                                // fillpending false means this fill is new, so the previous fill
                                // stays in history.
                                RemoveDataActivity.this.fillpending = false;
                                RemoveDataActivity.this.floodFillSelection();
                            }
                        } else if (RemoveDataActivity.this.mode == 3) {
                            float x = motionEvent.getX();
                            float y = motionEvent.getY();
                            RemoveDataActivity.this.strokeAvailable = false;
                            float zoom = RemoveDataActivity.this.getZoom();
                            PointF offset = RemoveDataActivity.this.getTransformOffset();
                            int imageX = (int) (float) ((x - offset.x) / (double) zoom);
                            int imageY = (int) (float) ((y - RemoveDataActivity.this.touchOffsetY - offset.y) / (double) zoom);
                            if (imageX >= 0 && imageX < RemoveDataActivity.this.editBitmap.getWidth() && imageY >= 0
                                    && imageY < RemoveDataActivity.this.editBitmap.getHeight()
                                    && RemoveDataActivity.this.editBitmap.getPixel(imageX, imageY) != Color.TRANSPARENT) {
                                RemoveDataActivity.this.seedX = imageX;
                                RemoveDataActivity.this.seedY = imageY;
                                RemoveDataActivity.this.removeColorPixels(RemoveDataActivity.this.editBitmap, RemoveDataActivity.this.editBitmap.getPixel(imageX, imageY));
                                if (RemoveDataActivity.this.changedPixels.size() != 0) {
                                    RemoveDataActivity.this.strokeAvailable = true;
                                    if (RemoveDataActivity.this.redoStrokePathList.size() > 0) {
                                        RemoveDataActivity.this.clearRedo();
                                    }
                                    RemoveDataActivity.this.commitStroke();
                                }
                            }
                        } else if ((RemoveDataActivity.this.mode == 1 || RemoveDataActivity.this.mode == 2 || RemoveDataActivity.this.mode == 7)
                                && RemoveDataActivity.this.strokePixelCount > 0) {
                            // The lasso outline is taken off the overlay whether or not the stroke
                            // lands on the image.
                            if (RemoveDataActivity.this.mode == 7) {
                                RemoveDataActivity.this.removeView.path.reset();
                                RemoveDataActivity.this.removeView.invalidate();
                                if (RemoveDataActivity.this.strokeflag) {
                                    // keep only the part of the image inside the lasso path
                                    Bitmap copy = RemoveDataActivity.this.editBitmap.copy(RemoveDataActivity.this.editBitmap.getConfig(), true);
                                    new Canvas(copy).drawBitmap(RemoveDataActivity.this.editBitmap, 0.0f, 0.0f, null);
                                    RemoveDataActivity.this.editCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                    Paint paint2 = new Paint();
                                    paint2.setAntiAlias(true);
                                    RemoveDataActivity.this.editCanvas.drawPath(RemoveDataActivity.this.currentPath, paint2);
                                    paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                    RemoveDataActivity.this.editCanvas.drawBitmap(copy, 0.0f, 0.0f, paint2);
                                    RemoveDataActivity.this.drawingView.invalidate();
                                }
                            }
                            if (RemoveDataActivity.this.strokeflag) {
                                RemoveDataActivity.this.commitStroke();
                            }
                        }
                    }
                    // Stroke counters are reset on every release so the next gesture starts
                    // uncounted.
                    RemoveDataActivity.this.strokeLimitReached = false;
                    RemoveDataActivity.this.strokePixelCount = 0;
                    RemoveDataActivity.this.touchState = 0;
                }
            } else {
                // A second finger before the stroke reached minStrokePoints cancels the stroke.
                // editBitmap is rebuilt from the history and the partial path is dropped, then the
                // gesture goes to the drawing view for pan and zoom. touchState 5 keeps later moves
                // from drawing until release.
                if (RemoveDataActivity.this.strokePixelCount > 0) {
                    // editBitmap is rebuilt from history, which wipes the partial erase or restore
                    // already drawn on it. A lasso has drawn nothing on the image, so only its
                    // outline and path need clearing.
                    if (RemoveDataActivity.this.mode == 1 || RemoveDataActivity.this.mode == 2) {
                        RemoveDataActivity.this.redrawSelBounds(false);
                        RemoveDataActivity.this.currentPath.reset();
                    } else if (RemoveDataActivity.this.mode == 7) {
                        RemoveDataActivity.this.removeView.path.reset();
                        RemoveDataActivity.this.removeView.invalidate();
                        RemoveDataActivity.this.currentPath.reset();
                    }
                    RemoveDataActivity.this.strokePixelCount = 0;
                }
                RemoveDataActivity.this.drawingView.onTouchEvent(motionEvent);
                RemoveDataActivity.this.touchState = 5;
            }
            // Any release ends the gesture, so touchState returns to 0 even after a pan that set
            // it to 5.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                RemoveDataActivity.this.touchState = 0;
            }
            return true;
        }
    }

    /**
     * Maps progress 0 to 150 to a brush width of 20 to 170 and updates the cursor radius.
     * scaledBrushWidth is computed on touch down, so a new width applies from the next stroke.
     */
    private class WidthSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        WidthSeekBarListener(RemoveDataActivity removeDataActivity) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            RemoveDataActivity.this.brushWidth = i + 20.0f;
            RemoveDataActivity.this.removeView.offsetDotRadius = RemoveDataActivity.this.brushWidth / 2.0f;
            RemoveDataActivity.this.removeView.invalidate();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        OffsetSeekBarListener(RemoveDataActivity removeDataActivity) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            RemoveDataActivity.this.touchOffset = i;
            MainRemoveView removeView = RemoveDataActivity.this.removeView;
            // centerY shifts by the change in offset, so centerY minus verticalOffset stays the
            // same. Going from 250 to 300 with centerY 800 gives 850, with 550 before and after.
            removeView.centerY = i - removeView.verticalOffset + removeView.centerY;
            removeView.verticalOffset = i;
            removeView.invalidate();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Acts only when the thumb is released, and only in color-removal or magic mode, redoing the
     * last tap's edit at the new tolerance.
     */
    private class ThresholdListener implements SeekBar.OnSeekBarChangeListener {
        ThresholdListener(RemoveDataActivity removeDataActivity) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (RemoveDataActivity.this.mode == 3 || RemoveDataActivity.this.mode == 4) {
                RemoveDataActivity.this.tolerance = seekBar.getProgress();
                if (RemoveDataActivity.this.strokeAvailable) {
                    if (RemoveDataActivity.this.mode == 4) {
                        RemoveDataActivity.this.fillpending = true;
                        // fillpending makes the fill revert the previous pixel entry first, so the
                        // new tolerance replaces the old result.
                        RemoveDataActivity.this.floodFillSelection();
                    } else if (RemoveDataActivity.this.mode == 3) {
                        // The seed color comes from scaledBitmap because the seed pixel in
                        // editBitmap is already transparent after the first removal.
                        RemoveDataActivity.this.removeColorPixels(RemoveDataActivity.this.editBitmap, RemoveDataActivity.this.scaledBitmap.getPixel(RemoveDataActivity.this.seedX, RemoveDataActivity.this.seedY));
                    }
                }
            }
        }
    }

    /**
     * mode is left unchanged, so leaving pan returns to the same tool. panMode true sends every
     * touch to the drawing view.
     */
    public final void enablePan() {
        this.drawingView.setPan(true);
        this.panMode = true;
        updateIcons(5);
        this.removeView.setMode(0);
        this.removeView.invalidate();
    }

    /**
     * Returns whether color is within tolerance of seedColor in each of red, green and blue; alpha
     * is not compared. A fully transparent value on either side never matches, which is what stops
     * fills at cleared pixels. With tolerance 25, seed (200,100,50) against (220,90,76) differs by
     * 20, 10 and 26, so it is not similar.
     */
    public final boolean isSimilarColor(int color, int seedColor) {
        if (color == Color.TRANSPARENT || seedColor == Color.TRANSPARENT) {
            return false;
        }
        if (color == seedColor) {
            return true;
        }
        int redDiff = Math.abs(Color.red(color) - Color.red(seedColor));
        int greenDiff = Math.abs(Color.green(color) - Color.green(seedColor));
        int blueDiff = Math.abs(Color.blue(color) - Color.blue(seedColor));
        if (redDiff > this.tolerance || greenDiff > this.tolerance || blueDiff > this.tolerance) {
            return false;
        }
        return true;
    }

}
