/*
 * Declares the single method through which a DataSource is obtained.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

public interface DataSourceFactory {
    DataSource createDataSource();
}
