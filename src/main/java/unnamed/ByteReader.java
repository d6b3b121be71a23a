package unnamed;

import java.io.EOFException;

/** Glide DefaultImageHeaderParser's Reader: big-endian reads from an image header. */
public interface ByteReader {
    int readUnsignedShort() throws EOFException;

    short readByte() throws EOFException;

    /**
     * Returns the bytes actually skipped, which can be fewer at the end of the stream.
     */
    long skip(long byteSkipped);
}
