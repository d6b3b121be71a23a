package unnamed;

import java.io.File;

/**
 * Maps cache keys to files and writes entries through the given writer.
 */
public interface FileResolver {
    File resolveFile(CacheKey key);

    void persist(CacheKey key, CookieBuilder writer);
}
