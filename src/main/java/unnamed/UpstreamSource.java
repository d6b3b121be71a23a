/*
 * Narrows ExoPlayer's DataSource so that open, read and close declare specific exception types in
 * place of a broad IOException. Callers that hold this type can then catch exactly the failures
 * listed here.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.UnsupportedEncodingException;

/** An ExoPlayer DataSource whose methods throw only the exceptions SourceInputStream declares. */
public interface UpstreamSource extends DataSource {
    /**
     * open and read share the same three checked exceptions: a parse failure, a data-source
     * failure or an unsupported text encoding.
     */
    @Override
    long open(DataSpec dataSpec) throws ParserException, DataSourceException, UnsupportedEncodingException;

    @Override
    int read(byte[] buffer, int offset, int length) throws ParserException, DataSourceException, UnsupportedEncodingException;

    /**
     * close declares only the asset, content, file and raw-resource source exceptions, so no
     * checked parse or encoding exception can leave it.
     */
    @Override
    void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, RawResourceDataSource.RawResourceDataSourceException;
}
