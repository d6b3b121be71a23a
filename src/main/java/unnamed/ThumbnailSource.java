package unnamed;

import android.database.Cursor;
import android.net.Uri;

/**
 * Queries the MediaStore for the thumbnail of a media uri (Glide's package-private ThumbnailQuery).
 */
public interface ThumbnailSource {
    /**
     * The returned cursor belongs to the caller, who must close it.
     */
    Cursor queryThumbnailCursor(Uri queryId);
}
