package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Set;

/**
 * play-core SplitCompat's native-library step: each library of a split goes to
 * nativeLibDir/splitId/name, and the processor is told whether an up-to-date copy is already there.
 */
public final class SplitLibraryScanner {
    public final File nativeLibDir;

    public SplitLibraryScanner(File nativeLibDir) {
        this.nativeLibDir = nativeLibDir;
    }

    public void extract(SplitFile split, Set entries, FileProcessor processor) throws IOException {
        File dir = new File(nativeLibDir, split.splitId);
        // An existing directory is reused; a failure to create it stops the step before any
        // library is processed.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir.getAbsolutePath());
        }
        for (Object o : entries) {
            NativeLibraryEntry entry = (NativeLibraryEntry) o;
            File file = new File(dir, entry.name);
            // A file counts as up to date only when its length equals the entry's uncompressed
            // size; a missing file or an unknown size (−1) gives false.
            processor.process(entry, file, file.exists() && file.length() == entry.zipEntry.getSize());
        }
    }
}
