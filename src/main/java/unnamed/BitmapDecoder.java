/*
 * Decodes an image file with a power-of-two sample size, so large photos load as small bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes image files at a reduced size.
 */
public final class BitmapDecoder {
    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least the
     * requested size. Returns null when the file can't be decoded.
     */
    public static Bitmap decodeSampled(File file, int reqHeight, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds this pass only fills outWidth and outHeight; no pixels are
        // loaded.
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        // For example, 4000x3000 with 300x300 doubles to 8, since halving again would give a
        // height of 187 (3000/16), below 300. The result is 500x375.
        while (options.outHeight / (sampleSize * 2) >= reqHeight && options.outWidth / (sampleSize * 2) >= reqWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
