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

/**
 * Each method asks the parsers in list order for an orientation or an image type, and returns the
 * first answer that is not "unknown".
 */
public abstract class a_2 {

    /**
     * Each parser gets its own buffered stream over the rewinder's descriptor. The rewinder's
     * rewindAndGet() is called again in finally whether the parser returned or threw.
     */
    public static int a(List parsers, final ParcelFileDescriptorRewinder byteBufferRewinder,
                        final ArrayPool byteArrayPool) throws IOException {
        return d(
                parsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        int orientation;
                        RecyclableBufferedInputStream _bis = null;
                        try {
                            // The stream is opened inside try so that a failed open still reaches
                            // the rewinder call in finally.
                            _bis = new RecyclableBufferedInputStream(new FileInputStream(byteBufferRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                            orientation = parser.getOrientation(_bis, byteArrayPool);
                        } finally {
                            if (_bis != null) {
                                _bis.release();
                            }
                            byteBufferRewinder.rewindAndGet();
                        }
                        return orientation;
                    }
                });
    }

    public static int b(
            List parsers, final InputStream is,
            final ArrayPool byteArrayPool) throws IOException {
        // A null stream gives -1, the same result as no parser knowing the orientation.
        if (is == null) {
            return -1;
        }
        // The stream is wrapped only when it cannot mark, so that reset() between parsers always
        // works.
        final InputStream markSupportedIs = is.markSupported() ? is : new RecyclableBufferedInputStream(is, byteArrayPool);
        // 5 MiB read limit so every parser can reset to the start
        markSupportedIs.mark(5242880);
        return d(
                parsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(markSupportedIs, byteArrayPool);
                        } finally {
                            // Resetting in finally puts the stream back at the mark for the next
                            // parser, even if this parser threw or read only part of it.
                            markSupportedIs.reset();
                        }
                    }
                });
    }

    public static int c(
            List parsers, final ByteBuffer is,
            final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        return d(
                parsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(is, byteArrayPool);
                        } finally {
                            // This runs after every parser, including one that throws, before the
                            // next parser gets the same buffer.
                            ByteBufferUtil.rewind(is);
                        }
                    }
                });
    }

    /**
     * -1 means unknown. The first parser that returns any other value wins. An empty list, or all
     * parsers failing to find a value, gives -1. An IOException from any parser stops the loop and
     * is rethrown.
     */
    public static int d(
            List parsers, g_2 callback)
            throws IOException {
        int result;
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            result = callback.a(parser);
            if (result != -1) {
                return result;
            }
        }

        return -1;
    }

    /**
     * The same descriptor handling as a(), but it asks for the image type instead of the
     * orientation.
     */
    public static ImageHeaderParser.ImageType e(
            List parsers, final ParcelFileDescriptorRewinder byteBufferRewinder,
            final ArrayPool byteArrayPool) throws IOException {
        return h(
                parsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        RecyclableBufferedInputStream _bis = null;
                        try {
                            _bis = new RecyclableBufferedInputStream(new FileInputStream(byteBufferRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                            return parser.getType(_bis);
                        } finally {
                            if (_bis != null) {
                                _bis.release();
                            }
                            byteBufferRewinder.rewindAndGet();
                        }
                    }
                });
    }

    public static ImageHeaderParser.ImageType f(
            List parsers, final InputStream is,
            final ArrayPool byteArrayPool) throws IOException {
        // A null stream gives UNKNOWN, the same result as no parser recognising the data.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream markSupportedIs = is.markSupported() ? is : new RecyclableBufferedInputStream(is, byteArrayPool);
        // 5 MiB read limit so every parser can reset to the start
        markSupportedIs.mark(5242880);
        return h(
                parsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(markSupportedIs);
                        } finally {
                            markSupportedIs.reset();
                        }
                    }
                });
    }

    /**
     * This takes no pool because getType on a ByteBuffer is called without one.
     */
    public static ImageHeaderParser.ImageType g(
            List parsers, final ByteBuffer is) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(
                parsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(is);
                        } finally {
                            ByteBufferUtil.rewind(is);
                        }
                    }
                });
    }

    /**
     * The same loop as d(), with UNKNOWN as the "keep looking" value. An empty list gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType h(List parsers, h_2 callback)
            throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            ImageHeaderParser.ImageType result = callback.a(parser);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * A callback for d(). It returns -1 when the parser cannot tell.
     */
    public interface g_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * A callback for h(). It returns UNKNOWN when the parser cannot tell.
     */
    public interface h_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }
}
