/*
 * Two independent helpers: a static lookup that turns a picked Uri into a file path, and an
 * instance method that rescales a bitmap to the display. processBitmap reads the static context
 * field, which must be set before it is called.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;

/**
 * Image helpers: file paths of picked Uris, and bitmaps scaled to the screen. The shared instance
 * reads the static context.
 */
public final class ImageUtils {
    public static Context context;
    public static ImageUtils instance;

    /**
     * A file: Uri gives its path; a content: Uri gives its _data column, or null without a row.
     */
    public static String getPathFromUri(Uri uri, Context context1) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any scheme other than file, null included, is queried through the content resolver for
        // the _data column alone.
        Cursor cursor = context1.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read; a cursor without a _data column makes
            // getColumnIndexOrThrow throw, and finally still closes the cursor.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the bitmap scaled to fit within the screen, aspect ratio kept.
     */
    public final Bitmap processBitmap(Bitmap bitmap) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The smaller ratio keeps both sides on screen: a 2160x1080 bitmap on a 1080x1920 display
        // gets min(0.5, 1.78) = 0.5 and becomes 1080x540, and smaller bitmaps are scaled up the
        // same way.
        float scale = Math.min((float) metrics.widthPixels / bitmap.getWidth(), (float) metrics.heightPixels / bitmap.getHeight());
        // Clamped to 1 because a very thin image could round to 0, which createScaledBitmap
        // rejects.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
