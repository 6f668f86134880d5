/*
 * Loads an asset image with a sample size chosen so neither side exceeds a given maximum.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes an asset picture, sampled down by halves until it fits within a maximum size.
 */
public final class BitmapLoader {

    /**
     * maxSize is {width, height}. Returns null when the asset can't be read.
     */
    public static Bitmap loadBitmap(Context context, int[] maxSize, String assetPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getAssets().open(assetPath);
            // The bounds pass reads the stream, so the asset is opened again for the real decode.
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Halves the size until both sides fit, e.g. 1600x1000 in 720x720 gives 400x250.
            int sampleSize = 1;
            // Unlike BitmapDecoder, this rounds down until both sides fit, rather than staying at
            // or above the target.
            while (options.outWidth / sampleSize > maxSize[0] || options.outHeight / sampleSize > maxSize[1]) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            in = context.getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
