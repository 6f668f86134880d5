/*
 * A static slot through which the framed photo passes between activities; readers get the same
 * Bitmap object.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Hands the framed photo from MainActivity to EditActivity.
 */
public final class BitmapHolder {
    public static Bitmap selectedBitmap;
}
