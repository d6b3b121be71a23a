/*
 * Feeds a fixed ByteBuffer to a Cronet upload in chunks sized by each sink buffer, and rewinds it
 * to position zero when the upload asks for the body again.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public final class ByteBufferUploadProvider extends UploadDataProvider {
    public final ByteBuffer body;

    public ByteBufferUploadProvider(final ByteBuffer body) {
        this.body = body;
    }

    @Override
    public long getLength() {
        // Reports the limit rather than the remaining bytes, so the length stays the full body
        // size after partial reads.
        return this.body.limit();
    }

    @Override
    public void read(final UploadDataSink uploadDataSink, final ByteBuffer byteBuffer) {
        if (byteBuffer.hasRemaining()) {
            if (byteBuffer.remaining() >= this.body.remaining()) {
                byteBuffer.put(this.body);
            } else {
                // The body has more bytes than the sink has room for, so its limit is narrowed to
                // what fits and then restored; e.g. position 0, limit 10 and 4 free bytes gives
                // limit 4, copies 4 bytes, leaves position at 4 and puts the limit back to 10.
                final int limit = this.body.limit();
                final ByteBuffer body = this.body;
                ((Buffer) body).limit(body.position() + byteBuffer.remaining());
                byteBuffer.put(this.body);
                ((Buffer) this.body).limit(limit);
            }
            // false marks this chunk as not the final one.
            uploadDataSink.onReadSucceeded(false);
        } else {
            ErrorReporter.report("Cronet passed a buffer with no bytes remaining");
        }
    }

    @Override
    public void rewind(final UploadDataSink uploadDataSink) {
        ((Buffer) this.body).position(0);
        uploadDataSink.onRewindSucceeded();
    }
}
