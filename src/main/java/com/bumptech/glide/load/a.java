/*
 * Reads an image's type from a file held by a rewindable parcel file descriptor for c.d, which
 * calls it once per parser. Each call opens a fresh pooled buffered stream on the descriptor, asks
 * the given parser for the type, then closes the stream and rewinds the descriptor.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

public final class a implements c.b {
    public final ParcelFileDescriptorRewinder a;
    public final ArrayPool b;

    public a(ParcelFileDescriptorRewinder rewinder, ArrayPool pool) {
        this.a = rewinder;
        this.b = pool;
    }



    public final ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream bufferedStream = null;
        ImageHeaderParser.ImageType imageType;

        try {
            // Rewinding before opening means the parser always reads from the file's start,
            // whatever earlier reads left.
            bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(this.a.rewindAndGet().getFileDescriptor()), this.b);
            imageType = parser.getType(bufferedStream);
        } catch (Throwable e) {

            // Close errors are swallowed so that the parser's own throwable is the one rethrown.
            if (bufferedStream != null) {
                try {
                    bufferedStream.close();
                } catch (IOException ignored) {
                }
            }
            this.a.rewindAndGet();
            throw e;
        }
        try {
            bufferedStream.close();
        } catch (IOException ignored) {
        }

        this.a.rewindAndGet();
        return imageType;
    }
}
