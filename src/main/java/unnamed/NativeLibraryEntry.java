package unnamed;

import java.util.zip.ZipEntry;

/**
 * A native library found in a split APK: its name and its entry in the APK's zip.
 */
public final class NativeLibraryEntry {
    public final String name;
    /**
     * A ZipEntry holds no bytes; read it through the zip it came from.
     */
    public final ZipEntry zipEntry;

    public NativeLibraryEntry(String name, ZipEntry zipEntry) {
        this.name = name;
        this.zipEntry = zipEntry;
    }
}
