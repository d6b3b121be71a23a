/*
 * Adapts an UpstreamSource to InputStream. The source is opened with the stored DataSpec on the
 * first read, and it is closed at most once. Single-byte and whole-array reads go through the
 * ranged read, so every read passes the same closed check and lazy open. Reading after close fails
 * the state check.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class SourceInputStream extends InputStream
{
    public final UpstreamSource dataSource;
    public final DataSpec dataSpec;
    /**
     * Set only after the source's close returns, so a close that throws leaves it false and close
     * can be called again.
     */
    public boolean closed;
    public boolean opened;
    /**
     * Reused by read() on each call, so single-byte reads allocate nothing.
     */
    public final byte[] singleByteBuffer;
    
    public SourceInputStream(final UpstreamSource dataSource, final DataSpec dataSpec) {
        this.opened = false;
        this.closed = false;
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.singleByteBuffer = new byte[1];
    }
    
    @Override
    public final void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, RawResourceDataSource.RawResourceDataSourceException {
        if (!this.closed) {
            this.dataSource.close();
            this.closed = true;
        }
    }
    
    public final void open() throws ParserException, DataSourceException, UnsupportedEncodingException {
        if (!this.opened) {
            this.dataSource.open(this.dataSpec);
            // Set only after open succeeds, so a failed open is tried again on the next read.
            this.opened = true;
        }
    }
    
    @Override
    public final int read(final byte[] array, final int n, final int n2) throws ParserException, DataSourceException, UnsupportedEncodingException {
        Assertions.checkState(!this.closed);
        this.open();
        final int read = this.dataSource.read(array, n, n2);
        int n3;
        // A -1 from the source passes through as end of stream; other counts, including 0 when n2
        // is 0, are returned unchanged.
        if (read == -1) {
            n3 = -1;
        }
        else {
            n3 = read;
        }
        return n3;
    }
    
    @Override
    public final int read() throws ParserException, DataSourceException, UnsupportedEncodingException {
        final byte[] singleByteBuffer = this.singleByteBuffer;
        if (this.read(singleByteBuffer, 0, singleByteBuffer.length) == -1) {
            return -1;
        }
        // The mask maps the signed byte into 0 to 255, so byte -1 becomes 255 and is not mistaken
        // for end of stream.
        return singleByteBuffer[0] & 0xFF;
    }
    
    @Override
    public final int read(final byte[] array) throws ParserException, DataSourceException, UnsupportedEncodingException {
        return this.read(array, 0, array.length);
    }
}
