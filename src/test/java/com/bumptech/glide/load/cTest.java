/*
 * Robolectric tests of the static lookups on c. Each lookup gets a list holding the library's
 * DefaultImageHeaderParser and an LruArrayPool, and each test compares the returned orientation or
 * ImageType with the value expected for fixed header bytes. The stream forms take the bytes
 * directly. The descriptor forms take a temp file opened as a ParcelFileDescriptorRewinder and
 * wrapped in new b(...) or new a(...). The last test also fixes the expected answers for null and
 * unrecognised input, and expects that, with several parsers, the first one to recognise the input
 * supplies the result.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class cTest {
    /** A JPEG holding only an EXIF block whose orientation tag is 6. */
    static final byte[] JPEG = {
            (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0,
            (byte) 0xFF, (byte) 0xD9};
    /** A PNG signature and IHDR chunk of an RGBA image. */
    static final byte[] PNG = {
            (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Shared by the first two tests: a single DefaultImageHeaderParser in an unmodifiable list.
     */
    final List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
    /**
     * One default-sized pool passed to every lookup that takes one.
     */
    final ArrayPool pool = new LruArrayPool();

    @Test
    public void streamLookupsReadOrientationAndType() throws Exception {
        // Each call gets a fresh ByteArrayInputStream, so no assertion depends on the read
        // position another call left behind.
        assertEquals(6, c.a(parsers, new ByteArrayInputStream(JPEG), pool));
        assertEquals(ImageHeaderParser.ImageType.PNG_A, c.c(parsers, new ByteArrayInputStream(PNG), pool));
    }

    @Test
    public void descriptorLookupsReadOrientationAndType() throws Exception {
        // Each call gets its own temp file and descriptor, and the values match the stream test,
        // so the two input paths must agree.
        assertEquals(6, c.b(parsers, new b(rewinder(JPEG), pool)));
        assertEquals(ImageHeaderParser.ImageType.PNG_A, c.d(parsers, new a(rewinder(PNG), pool)));
    }

    @Test
    public void unknownInputGivesNoAnswerAndTheFirstAnswerWins() throws Exception {
        // Null input must give -1 and UNKNOWN rather than throw.
        assertEquals(-1, c.a(parsers, null, pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, c.c(parsers, null, pool));
        // Bytes matching neither header, so the default parser recognises nothing in them.
        byte[] noise = {1, 2, 3, 4, 5, 6, 7, 8};
        assertEquals(-1, c.a(parsers, new ByteArrayInputStream(noise), pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, c.c(parsers, new ByteArrayInputStream(noise), pool));
        List<ImageHeaderParser> three = Arrays.asList(new DefaultImageHeaderParser(),
                new Fixed(3, ImageHeaderParser.ImageType.GIF), new Fixed(8, ImageHeaderParser.ImageType.WEBP));
        // The default parser comes first and fails on the noise, so the expected 3 and GIF come
        // from the first Fixed parser, not from the later one with 8 and WEBP.
        assertEquals(3, c.a(three, new ByteArrayInputStream(noise), pool));
        assertEquals(ImageHeaderParser.ImageType.GIF, c.c(three, new ByteArrayInputStream(noise), pool));
    }

    ParcelFileDescriptorRewinder rewinder(byte[] data) throws Exception {
        // The bytes are written and the stream is closed before the file is opened read-only, so
        // the descriptor sees all the data.
        File file = File.createTempFile("header", ".img");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    /** A parser that recognises every input with the values it was given. */
    static final class Fixed implements ImageHeaderParser {
        final int orientation;
        final ImageType type;

        Fixed(int orientation, ImageType type) {
            this.orientation = orientation;
            this.type = type;
        }

        /**
         * Every method ignores its input, so this parser recognises anything, the noise bytes
         * included.
         */
        @Override public ImageType getType(InputStream is) { return type; }
        @Override public ImageType getType(ByteBuffer bb) { return type; }
        @Override public int getOrientation(InputStream is, ArrayPool pool) { return orientation; }
        @Override public int getOrientation(ByteBuffer bb, ArrayPool pool) { return orientation; }
    }
}
