package unnamed;

import java.io.IOException;
import java.util.HashSet;
import java.util.zip.ZipFile;

/** play-core SplitCompat: works on the native-library entries of one split's zip. */
public interface ZipEntryHandler {
    /**
     * Reading zipFile may throw IOException; entries is an untyped set.
     */
    void processZip(ZipFile zipFile, HashSet entries) throws IOException;
}
