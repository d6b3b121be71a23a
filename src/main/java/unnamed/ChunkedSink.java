/*
 * Writes an HTTP/1.1 chunked body to the codec's buffered sink, one chunk per non-empty write.
 * close appends the terminating chunk once, detaches the timeout wrapper from the sink's timeout
 * and moves the codec to state 3. After close, flush does nothing and write reports an illegal
 * state.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

public final class ChunkedSink implements Sink {
    public final HttpCodec codec;
    public final ForwardingTimeout timeoutWrapper;
    public boolean closed;

    public ChunkedSink(HttpCodec codec) {
        this.codec = codec;
        // Wrapping the sink's timeout lets close swap it out without touching the sink.
        this.timeoutWrapper = new ForwardingTimeout(codec.sink.timeout());
    }

    @Override
    public final synchronized void close() throws IOException {
        if (this.closed) {
            return;
        }
        this.closed = true;
        HttpCodec httpCodec = this.codec;
        // Terminating zero-length chunk.
        httpCodec.sink.writeUtf8("0\r\n\r\n");
        ForwardingTimeout wrapper = this.timeoutWrapper;
        Timeout delegate = wrapper.delegate();
        Timeout none = Timeout.NONE;
        // Pointing the wrapper at Timeout.NONE and clearing the original deadline and timeout
        // keeps this body's limits from affecting later use of the sink.
        wrapper.setDelegate(none);
        delegate.clearDeadline();
        delegate.clearTimeout();
        httpCodec.state = 3;
    }

    @Override
    public final synchronized void flush() throws IOException {
        if (this.closed) {
            return;
        }
        this.codec.sink.flush();
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        BufferedSink output = this.codec.sink;
        if (this.closed) {
            ErrorReporter.illegalState("closed");
            return;
        }
        // A zero-length chunk would mark the end of the body, so empty writes emit nothing.
        if (byteCount == 0) {
            return;
        }
        // Chunk: hex length, CRLF, data, CRLF.
        output.writeHexadecimalUnsignedLong(byteCount);
        output.writeUtf8("\r\n");
        output.write(source, byteCount);
        output.writeUtf8("\r\n");
    }

    @Override
    public final Timeout timeout() {
        return this.timeoutWrapper;
    }
}
