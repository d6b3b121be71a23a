package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream and throws IOException when it ends before contentLength bytes have been read
 * through it.
 */
public final class ContentLengthInputStream extends FilterInputStream {
    public int bytesRead;
    public final long contentLength;

    /**
     * Wraps the given stream and a length that should be available from the stream.
     *
     * @param in The stream to wrap.
     * @param contentLength The limit of data that should be returned from the wrapped stream.
     */
    public ContentLengthInputStream(InputStream in, long contentLength) {
        super(in);
        this.contentLength = contentLength;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and the wrapped stream's own estimate,
        // cast to int.
        return (int) Math.max(contentLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int value = super.read();
        // A byte read counts as 1. End of stream is passed on as -1 so the length check runs.
        onBytesRead(value >= 0 ? 1 : -1);
        return value;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Routes through the three-argument read so the bytes are counted there.
        return read(buffer, 0 /*byteOffset*/, buffer.length /*byteCount*/);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read = super.read(buffer, byteOffset, byteCount);
        onBytesRead(read);
        return read;
    }

    /**
     * A negative count means end of stream. It throws if fewer than contentLength bytes were seen,
     * and otherwise the count is added. Example: contentLength 100 and bytesRead 60 at end of
     * stream report "expected: 100, but read: 60".
     */
    public final void onBytesRead(int numBytesRead) throws IOException {
        if (numBytesRead < 0) {
            if (contentLength - bytesRead > 0) {
                throw new IOException("Failed to read all expected data"
                        + ", expected: " + contentLength
                        + ", but read: " + bytesRead);
            }
        } else {
            bytesRead += numBytesRead;
        }
    }
}
