package unnamed;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;

/** Glide's AssetUriLoader.AssetFetcherFactory: opens a fetcher for an asset path. */
public interface FetcherFactory {
    DataFetcher openAsset(AssetManager manager, String fileName);
}
