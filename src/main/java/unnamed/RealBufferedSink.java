/*
 * Buffered sink that collects writes in an in-memory BufferSink and forwards data to the wrapped
 * Sink. Each write appends to the buffer and then calls emitCompleteSegments. That call forwards
 * only the complete-segment byte count and keeps the remaining tail buffered. flush and close
 * forward the whole buffer. Write and flush calls made after close are turned into an
 * illegal-state report through ErrorReporter.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements BufferedSink {
    /**
     * Set once by close and never cleared.
     */
    public boolean closed;
    public final BufferSink buffer;
    public final Sink sink;

    /**
     * sink.getClass() throws NullPointerException for a null sink at construction.
     */
    public RealBufferedSink(Sink sink) {
        sink.getClass();
        this.sink = sink;
        this.buffer = new BufferSink();
    }

    @Override
    public BufferedSink writeUtf8(String string) {
        string.getClass();
        // Reads as "if closed". If ErrorReporter.illegalState returns instead of throwing, null is
        // returned.
        if (!(!this.closed)) {
            ErrorReporter.illegalState("closed");
            return null;
        }
        this.buffer.appendUtf8(string);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink write(ByteString byteString) {
        byteString.getClass();
        if (!(!this.closed)) {
            ErrorReporter.illegalState("closed");
            return null;
        }
        this.buffer.appendByteString(byteString);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeDecimalLong(long value) {
        if (!(!this.closed)) {
            ErrorReporter.illegalState("closed");
            return null;
        }
        this.buffer.appendDecimalLong(value);
        return emitCompleteSegments();
    }

    /**
     * Reads up to 8192 bytes at a time from the source until it returns -1. After each read it
     * emits complete segments, and it returns the total. For example, 20000 bytes in full reads
     * arrive as 8192 + 8192 + 3616. The source must be a StreamSource, or the cast throws
     * ClassCastException.
     */
    @Override
    public long writeAll(Source source) {
        long total = 0;
        while (true) {
            long read = ((StreamSource) source).read(this.buffer, 8192L);
            if (read == -1) {
                return total;
            }
            total += read;
            emitCompleteSegments();
        }
    }

    @Override
    public BufferedSink writeHexadecimalUnsignedLong(long value) {
        if (!(!this.closed)) {
            ErrorReporter.illegalState("closed");
            return null;
        }
        this.buffer.appendHexLong(value);
        return emitCompleteSegments();
    }

    @Override
    public void close() {
        Throwable error;
        Sink sink = this.sink;
        // A second close returns at once.
        if (this.closed) {
            return;
        }
        // The buffered tail is written before the sink is closed. A failure is saved so that the
        // close below still runs.
        try {
            BufferSink buffer = this.buffer;
            long size = buffer.size;
            if (size > 0) {
                sink.write(buffer, size);
            }
            error = null;
        } catch (Throwable t) {
            error = t;
        }
        try {
            sink.close();
        } catch (Throwable t) {
            // The first failure wins: a close error never replaces an earlier write error.
            if (error == null) {
                error = t;
            }
        }
        // Marked closed even when writing or closing failed, so a repeated close does nothing.
        this.closed = true;
        if (error != null) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Forwards only the byte count that buffer.completeSegmentByteCount reports and leaves the
     * rest buffered for later writes. It returns this, so the write methods can chain.
     */
    public BufferedSink emitCompleteSegments() {
        if (!(!this.closed)) {
            ErrorReporter.illegalState("closed");
            return null;
        }
        BufferSink buffer = this.buffer;
        long byteCount = buffer.completeSegmentByteCount();
        if (byteCount > 0) {
            this.sink.write(buffer, byteCount);
        }
        return this;
    }

    @Override
    public void flush() {
        if (!(!this.closed)) {
            ErrorReporter.illegalState("closed");
            return;
        }
        // Unlike emitCompleteSegments, flush forwards the entire buffer, including a partial tail,
        // and then flushes the downstream sink.
        BufferSink buffer = this.buffer;
        long size = buffer.size;
        Sink sink = this.sink;
        if (size > 0) {
            sink.write(buffer, size);
        }
        sink.flush();
    }

    @Override
    public boolean isOpen() {
        return !this.closed;
    }

    @Override
    public void write(BufferSink source, long byteCount) {
        source.getClass();
        if (!(!this.closed)) {
            ErrorReporter.illegalState("closed");
        } else {
            // Moves byteCount bytes from the source buffer into this one, then emits complete
            // segments.
            this.buffer.write(source, byteCount);
            emitCompleteSegments();
        }
    }

    @Override
    public Timeout timeout() {
        return this.sink.timeout();
    }

    public String toString() {
        return "buffer(" + this.sink + ")";
    }

    @Override
    public BufferSink buffer() {
        return this.buffer;
    }

    @Override
    public int write(ByteBuffer source) {
        source.getClass();
        if (!(!this.closed)) {
            ErrorReporter.illegalState("closed");
            return 0;
        }
        // Returns the count the buffer took from the ByteBuffer, not the number of bytes forwarded
        // downstream.
        int write = this.buffer.write(source);
        emitCompleteSegments();
        return write;
    }

    @Override
    public BufferedSink writeByte(int value) {
        if (!(!this.closed)) {
            ErrorReporter.illegalState("closed");
            return null;
        }
        this.buffer.appendByte(value);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeInt(int value) {
        if (!(!this.closed)) {
            ErrorReporter.illegalState("closed");
            return null;
        }
        this.buffer.appendInt(value);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeShort(int value) {
        if (!(!this.closed)) {
            ErrorReporter.illegalState("closed");
            return null;
        }
        this.buffer.appendShort(value);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink write(byte[] bytes) {
        if (!(!this.closed)) {
            ErrorReporter.illegalState("closed");
            return null;
        }
        // Writes the whole array. The overload below takes a slice.
        this.buffer.writeBytes(bytes, 0, bytes.length);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink write(byte[] bytes, int offset, int byteCount) {
        bytes.getClass();
        if (!(!this.closed)) {
            ErrorReporter.illegalState("closed");
            return null;
        }
        this.buffer.writeBytes(bytes, offset, byteCount);
        return emitCompleteSegments();
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
