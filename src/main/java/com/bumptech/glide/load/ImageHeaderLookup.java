/*
 * Asks a list of ImageHeaderParser instances, in order, for an image's orientation or type, and
 * returns the first answer that isn't the unknown value. Each public getOrientation or getType
 * overload wraps one source (a ParcelFileDescriptorRewinder, an InputStream or a ByteBuffer) in a
 * reader callback. That callback hands the source to a single parser and then restores it through
 * rewindAndGet(), reset() or a rewind, so the next parser reads from the beginning.
 * getOrientationInternal and getTypeInternal run the loop and stop at the first known result; an
 * empty list or all-unknown results give the unknown value. No state is kept between calls.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public abstract class ImageHeaderLookup {

    /**
     * Each parser gets its own buffered stream over the rewinder's descriptor. The rewinder's
     * rewindAndGet() is called again in finally whether the parser returned or threw.
     */
    public static int getOrientation(List parsers, final ParcelFileDescriptorRewinder fileDescriptorRewinder,
                                     final ArrayPool byteArrayPool) throws IOException {
        // Each parser reads through a new buffered stream over the descriptor returned by
        // rewindAndGet(), so no parser sees another parser's stream or buffer.
        return getOrientationInternal(
                parsers,
                new OrientationReader() {
                    @Override
                    public int getOrientation(ImageHeaderParser parser) throws IOException {
                        RecyclableBufferedInputStream stream = null;
                        try {
                            stream = new RecyclableBufferedInputStream(new FileInputStream(fileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                            return parser.getOrientation(stream, byteArrayPool);
                        } finally {
                            // stream stays null if opening the descriptor or building the stream
                            // threw, and then only the rewindAndGet() call in finally runs.
                            if (stream != null) {
                                stream.release();
                            }
                            fileDescriptorRewinder.rewindAndGet();
                        }
                    }
                });
    }

    public static int getOrientation(
            List parsers, final InputStream is,
            final ArrayPool byteArrayPool) throws IOException {
        // A null stream gives UNKNOWN_ORIENTATION without calling any parser; a null buffer in the
        // ByteBuffer overload below does the same.
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        // reset() below needs mark support, so a stream without it is wrapped in a
        // RecyclableBufferedInputStream whose buffer comes from byteArrayPool.
        final InputStream markSupportedIs = is.markSupported() ? is : new RecyclableBufferedInputStream(is, byteArrayPool);
        // 5 MiB read limit so every parser can reset to the start
        markSupportedIs.mark(5242880);
        return getOrientationInternal(
                parsers,
                new OrientationReader() {
                    @Override
                    public int getOrientation(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(markSupportedIs, byteArrayPool);
                        } finally {
                            // Returning to the mark in finally means every parser starts at the
                            // same byte, even after one throws; by the InputStream contract,
                            // reset() may throw once more than the mark's read limit has been
                            // read.
                            markSupportedIs.reset();
                        }
                    }
                });
    }

    public static int getOrientation(
            List parsers, final ByteBuffer buffer,
            final ArrayPool byteArrayPool) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        return getOrientationInternal(
                parsers,
                new OrientationReader() {
                    @Override
                    public int getOrientation(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(buffer, byteArrayPool);
                        } finally {
                            // ByteBufferUtil.rewind puts the buffer back at position 0, so each
                            // parser reads from the start.
                            ByteBufferUtil.rewind(buffer);
                        }
                    }
                });
    }

    public static int getOrientationInternal(
            List parsers, OrientationReader callback)
            throws IOException {
        int result;
        // Parsers are tried in list order and the first result other than UNKNOWN_ORIENTATION
        // wins; later parsers are never called. E.g. with [p1, p2], where p1 gives
        // UNKNOWN_ORIENTATION and p2 gives 6, the loop returns 6 after two calls. An exception
        // from a callback ends the search and propagates.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            // Elements are cast one at a time, so a non-parser in the raw list fails with
            // ClassCastException only when the loop reaches it.
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            result = callback.getOrientation(parser);
            if (result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return result;
            }
        }

        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /**
     * The same descriptor handling as getOrientation() with a rewinder, but it asks for the image
     * type instead of the orientation.
     */
    public static ImageHeaderParser.ImageType getType(
            List parsers, final ParcelFileDescriptorRewinder fileDescriptorRewinder,
            final ArrayPool byteArrayPool) throws IOException {
        return getTypeInternal(
                parsers,
                new TypeReader() {
                    @Override
                    public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                        RecyclableBufferedInputStream stream = null;
                        try {
                            stream = new RecyclableBufferedInputStream(new FileInputStream(fileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                            // getType takes only the stream; here the pool just backs the buffered
                            // stream.
                            return parser.getType(stream);
                        } finally {
                            if (stream != null) {
                                stream.release();
                            }
                            fileDescriptorRewinder.rewindAndGet();
                        }
                    }
                });
    }

    public static ImageHeaderParser.ImageType getType(
            List parsers, final InputStream is,
            final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream markSupportedIs = is.markSupported() ? is : new RecyclableBufferedInputStream(is, byteArrayPool);
        // 5 MiB read limit so every parser can reset to the start
        markSupportedIs.mark(5242880);
        return getTypeInternal(
                parsers,
                new TypeReader() {
                    @Override
                    public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(markSupportedIs);
                        } finally {
                            markSupportedIs.reset();
                        }
                    }
                });
    }

    /**
     * There is no ArrayPool parameter because parser.getType(ByteBuffer) takes none and the buffer
     * needs no wrapping.
     */
    public static ImageHeaderParser.ImageType getType(
            List parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getTypeInternal(
                parsers,
                new TypeReader() {
                    @Override
                    public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(buffer);
                        } finally {
                            ByteBufferUtil.rewind(buffer);
                        }
                    }
                });
    }

    /**
     * The same loop as getOrientationInternal(), with UNKNOWN as the "keep looking" value. An empty
     * list gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getTypeInternal(List parsers, TypeReader callback)
            throws IOException {
        // As in the orientation loop, a callback that throws ends the search.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            ImageHeaderParser.ImageType result = callback.getType(parser);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * A callback for getOrientationInternal(). It returns -1 when the parser cannot tell.
     */
    public interface OrientationReader {
        /**
         * The loop doesn't restore the source, so each implementation above puts it back at its
         * start before returning.
         */
        int getOrientation(ImageHeaderParser parser) throws IOException;
    }

    /**
     * A callback for getTypeInternal(). It returns UNKNOWN when the parser cannot tell.
     */
    public interface TypeReader {
        /**
         * Same contract as OrientationReader.getOrientation: implementations restore the source
         * themselves.
         */
        ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
    }
}
