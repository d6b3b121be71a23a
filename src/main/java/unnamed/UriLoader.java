package unnamed;

import android.net.Uri;

/** Loads a Uri; loading is set while a load is pending. */
public abstract class UriLoader {
    /**
     * Subclasses keep this true from the start of load until the load completes.
     */
    public boolean loading;

    public abstract void load(Uri uri);
}
