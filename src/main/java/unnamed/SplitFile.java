package unnamed;

import java.io.File;

/** play-core SplitCompat: one installed split, its id and its APK file. */
public final class SplitFile {
    /**
     * The split's id, after which SplitLibraryScanner names the split's library directory.
     */
    public final String splitId;
    public final File file;

    public SplitFile(String splitId, File file) {
        this.splitId = splitId;
        this.file = file;
    }
}
