/*
 * Processes a NativeLibraryEntry with a File and boolean; may throw IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public interface FileProcessor {
    void process(NativeLibraryEntry request, File file, boolean z) throws IOException;
}
