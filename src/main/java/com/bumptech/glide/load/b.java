/*
 * Reads an image's EXIF-style orientation from a file held by a rewindable parcel file descriptor
 * for c.b, once per parser. Each call wraps the rewound descriptor in a pooled buffered stream,
 * asks the parser, then closes the stream and rewinds again.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

public final class b implements c.a {
    public final ParcelFileDescriptorRewinder a;
    public final ArrayPool b;

    public b(ParcelFileDescriptorRewinder rewinder, ArrayPool pool) {
        this.a = rewinder;
        this.b = pool;
    }

    public final int a(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream bufferedStream = null;
        int orientation;

        try {
            bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(this.a.rewindAndGet().getFileDescriptor()), this.b);
            // The same pool that backs the stream buffer is also handed to the parser.
            orientation = parser.getOrientation(bufferedStream, this.b);
        } catch (Throwable e) {

            if (bufferedStream != null) {
                try {
                    bufferedStream.close();
                } catch (IOException e1) {
                }
            }

            // The descriptor is rewound on failure as well as on success, so the next caller
            // starts from the file's beginning.
            this.a.rewindAndGet();
            throw e;
        }
        try {
            bufferedStream.close();
        } catch (IOException e) {
        }

        this.a.rewindAndGet();
        return orientation;
    }

}
