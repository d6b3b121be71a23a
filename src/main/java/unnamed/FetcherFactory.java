/*
 * Glide calls buildFetcher, and the default method forwards to openAsset with the same manager and
 * asset path, so an implementation supplies only openAsset.
 */
package unnamed;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;

/** Glide's AssetUriLoader.AssetFetcherFactory: opens a fetcher for an asset path. */
public interface FetcherFactory extends AssetUriLoader.AssetFetcherFactory {
    DataFetcher openAsset(AssetManager manager, String fileName);

    @Override
    default DataFetcher buildFetcher(AssetManager manager, String fileName) {
        return openAsset(manager, fileName);
    }
}
