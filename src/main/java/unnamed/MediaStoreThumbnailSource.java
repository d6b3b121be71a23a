/*
 * Resolves video thumbnails through MediaStore for Glide. It also acts as the fetcher factory for
 * UriLoader and as the factory that builds that loader.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Video.Thumbnails;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;

public final class MediaStoreThumbnailSource implements ThumbnailSource, UriLoader.LocalUriFetcherFactory, ModelLoaderFactory {
    public static final String[] THUMBNAIL_PROJECTION = {Thumbnails.DATA};
    public final ContentResolver resolver;

    public MediaStoreThumbnailSource(ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public Cursor queryThumbnailCursor(Uri queryId) {
        // The last path segment is taken as the video id. For example, a URI ending in /media/42
        // gives "42".
        String mediaIdString = queryId.getLastPathSegment();
        String[] selectionArg = new String[]{mediaIdString};

        // Selects only the DATA column of mini-kind rows. The id is bound as a selection argument
        // rather than joined into the SQL.
        return resolver.query(Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAIL_PROJECTION,
                Thumbnails.KIND + " = " + Thumbnails.MINI_KIND + " AND " + Thumbnails.VIDEO_ID
                        + " = ?",
                selectionArg, null);
    }

    @Override
    public DataFetcher build(Uri queryId) {
        // Fetches the URI's content through a FileDescriptorLoader created with the fixed argument
        // 1.
        return new FileDescriptorLoader(resolver, queryId, 1);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory factory) {
        return new UriLoader(this);
    }

    @Override
    public void teardown() {
        // Holds nothing to release.
    }
}
