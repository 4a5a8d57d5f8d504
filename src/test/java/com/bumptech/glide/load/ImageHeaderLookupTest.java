/*
 * Checks that ImageHeaderLookup asks an ordered list of header parsers for an image's type or
 * orientation and returns the first known answer, for streams, byte buffers and file-descriptor
 * rewinders. The list puts a decoy ahead of Glide's default parser; the decoy consumes all of its
 * input and never knows the answer. So a right answer shows that the input was reset before the
 * second parser read it. Null input, unrecognised bytes and an empty parser list are all expected
 * to give -1 or UNKNOWN.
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
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * ImageHeaderLookup asks Glide's parsers, in order, for the orientation and type of an image.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageHeaderLookupTest {
    /** A JPEG whose EXIF says orientation 6 (rotate 90). */
    private static final byte[] JPEG = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0x00, 0x22, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0x00, 0x2A, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9);
    /** The signature and IHDR of a PNG without alpha. */
    private static final byte[] PNG = bytes(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0);
    /**
     * Bytes that no parser recognises, so every lookup over them must end with the not-found
     * values.
     */
    private static final byte[] NOT_AN_IMAGE = bytes('h', 'e', 'l', 'l', 'o', ' ', 'w', 'o', 'r', 'l', 'd', '!');

    /** The first parser reads all it is given and knows nothing, so the answer comes from the second. */
    private final List<ImageHeaderParser> parsers = Arrays.asList(new ImageHeaderParser() {
        @Override
        public ImageType getType(InputStream is) throws IOException {
            // Draining to end of stream leaves nothing for the next parser unless the lookup
            // resets the stream in between.
            while (is.read() != -1) {
            }
            return ImageType.UNKNOWN;
        }

        @Override
        public ImageType getType(ByteBuffer byteBuffer) {
            // With position at limit no bytes remain, so the next parser gets a usable buffer only
            // if the lookup rewinds it.
            byteBuffer.position(byteBuffer.limit());
            return ImageType.UNKNOWN;
        }

        @Override
        public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
            // Goes through getType so that orientation lookups consume their input the same way
            // type lookups do; -1 is what the tests expect when no orientation is known.
            getType(is);
            return -1;
        }

        @Override
        public int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool) {
            getType(byteBuffer);
            return -1;
        }
    }, new DefaultImageHeaderParser());
    /**
     * One pool for each test instance, passed to every lookup overload that takes an ArrayPool.
     */
    private final LruArrayPool pool = new LruArrayPool();

    @Test
    public void aStreamIsReadByEachParserFromItsStart() throws Exception {
        // A stream that can't mark gets wrapped, so every parser still reads from the start.
        assertEquals(6, ImageHeaderLookup.getOrientation(parsers, unmarkable(JPEG), pool));
        assertEquals(ImageHeaderParser.ImageType.JPEG, ImageHeaderLookup.getType(parsers, unmarkable(JPEG), pool));
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderLookup.getType(parsers, new ByteArrayInputStream(PNG), pool));
        assertEquals(-1, ImageHeaderLookup.getOrientation(parsers, new ByteArrayInputStream(NOT_AN_IMAGE), pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderLookup.getType(parsers, new ByteArrayInputStream(NOT_AN_IMAGE), pool));
        // A null stream is expected to give the not-found values rather than an exception.
        assertEquals(-1, ImageHeaderLookup.getOrientation(parsers, (InputStream) null, pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderLookup.getType(parsers, (InputStream) null, pool));
        // With no parsers there is nobody to ask, so even a valid JPEG gives -1.
        assertEquals(-1, ImageHeaderLookup.getOrientation(Collections.emptyList(), new ByteArrayInputStream(JPEG), pool));
    }

    @Test
    public void aBufferIsRewoundForEachParser() throws Exception {
        ByteBuffer png = ByteBuffer.wrap(PNG);
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderLookup.getType(parsers, png));
        // The caller's buffer must come back at position 0 even though the decoy moved it to its
        // limit.
        assertEquals(0, png.position());
        assertEquals(6, ImageHeaderLookup.getOrientation(parsers, ByteBuffer.wrap(JPEG), pool));
        assertEquals(ImageHeaderParser.ImageType.JPEG, ImageHeaderLookup.getType(parsers, ByteBuffer.wrap(JPEG)));
        assertEquals(-1, ImageHeaderLookup.getOrientation(parsers, ByteBuffer.wrap(NOT_AN_IMAGE), pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderLookup.getType(parsers, ByteBuffer.wrap(NOT_AN_IMAGE)));
        assertEquals(-1, ImageHeaderLookup.getOrientation(parsers, (ByteBuffer) null, pool));
        // The buffer form of getType takes no pool, so this two-argument call with null resolves
        // to the ByteBuffer overload.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderLookup.getType(parsers, null));
    }

    @Test
    public void aFileDescriptorIsReadThroughItsRewinder() throws Exception {
        // Robolectric's Os.lseek does not move a descriptor, so each call gets a new one and the
        // parser that knows comes first.
        List<ImageHeaderParser> glide = Collections.singletonList(new DefaultImageHeaderParser());
        assertEquals(6, ImageHeaderLookup.getOrientation(glide, rewinder(JPEG), pool));
        assertEquals(ImageHeaderParser.ImageType.JPEG, ImageHeaderLookup.getType(glide, rewinder(JPEG), pool));
        // With the decoy first, unknown data from a descriptor still ends in the not-found values.
        assertEquals(-1, ImageHeaderLookup.getOrientation(parsers, rewinder(NOT_AN_IMAGE), pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderLookup.getType(parsers, rewinder(NOT_AN_IMAGE), pool));
    }

    /**
     * Writes the bytes to a temp file that is deleted when the JVM exits and opens it read-only,
     * so each call gives a new descriptor that starts at offset 0.
     */
    private static ParcelFileDescriptorRewinder rewinder(byte[] data) throws Exception {
        File file = File.createTempFile("image", ".bin");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    /**
     * Only markSupported is overridden; reads still pass straight through to the byte array.
     */
    private static InputStream unmarkable(byte[] data) {
        return new FilterInputStream(new ByteArrayInputStream(data)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    /**
     * Narrows each int to a byte so that literals above 127 need no cast; for example, 0xFF is
     * stored as -1.
     */
    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }
}
