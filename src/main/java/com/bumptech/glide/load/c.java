/*
 * Asks a list of header parsers, in list order, for an image's orientation or type and returns the
 * first definite answer, or -1 or UNKNOWN when none gives one. Methods a and c share one stream by
 * marking it once and resetting it after each parser. Methods b and d instead pass each parser to
 * a descriptor-based reader that rewinds the file itself. Interfaces a and b declare no methods,
 * so b and d cast their readers to this package's classes b and a.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class c {
    public interface a {
    }

    public interface b {
    }

    public static int a(List<ImageHeaderParser> list, InputStream stream, ArrayPool pool) throws IOException {
        // A null stream yields -1 without calling any parser.
        if (stream == null) {
            return -1;
        }
        // Wrapping adds mark and reset support, which the loop below relies on.
        if (!stream.markSupported()) {
            stream = new RecyclableBufferedInputStream(stream, pool);
        }

        // Parsers may read up to 5242880 bytes (5 MiB) past the mark, and reset is only guaranteed
        // within that limit.
        stream.mark(5242880);
        int size = list.size();

        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = list.get(i);

            int orientation;
            try {
                orientation = parser.getOrientation(stream, pool);
            } finally {
                // Reset runs even when the parser throws, but the exception still propagates and
                // ends the loop.
                stream.reset();
            }

            // For example, parsers returning -1 and then 6 give 6, and any later parsers are
            // skipped.
            if (orientation != -1) {
                return orientation;
            }
        }

        return -1;
    }

    public static int b(List<ImageHeaderParser> list, a reader) throws IOException {
        int size = list.size();

        for (int i = 0; i < size; ++i) {
            ImageHeaderParser parser = list.get(i);
            int orientation = ((com.bumptech.glide.load.b) reader).a(parser);
            if (orientation != -1) {
                return orientation;
            }
        }

        return -1;
    }

    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> list, InputStream stream, ArrayPool pool) throws IOException {
        if (stream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!stream.markSupported()) {
            stream = new RecyclableBufferedInputStream(stream, pool);
        }

        stream.mark(5242880);
        int size = list.size();
        for(int i = 0; i < size; ++i) {
            ImageHeaderParser parser = list.get(i);

            ImageHeaderParser.ImageType imageType;
            try {
                imageType = parser.getType(stream);
            } finally {
                stream.reset();
            }

            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> list, b reader) throws IOException {
        int size = list.size();

        for(int i = 0; i < size; ++i) {
            ImageHeaderParser parser = list.get(i);

            ImageHeaderParser.ImageType imageType;

            imageType = ((com.bumptech.glide.load.a) reader).a(parser);

            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
