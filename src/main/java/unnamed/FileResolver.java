/*
 * Resolves a Glide cache Key to a File and writes data for a Key through a DiskCache.Writer.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import java.io.File;

public interface FileResolver {
    File resolveFile(Key key);

    void persist(Key key, DiskCache.Writer writer);
}
