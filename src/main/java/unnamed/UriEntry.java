/*
 * Immutable record of a URI, a timestamp and an index; the constructor takes them in the reverse
 * of field order.
 */
package unnamed;

import android.net.Uri;

public final class UriEntry {
    public final Uri uri;
    public final long timestamp;
    public final int index;

    public UriEntry(int index, long timestamp, Uri uri) {
        this.uri = uri;
        this.timestamp = timestamp;
        this.index = index;
    }
}
