/*
 * Glide fetcher that opens a local content Uri for reading and returns a file descriptor. The mode
 * fixed at construction selects the type. Mode 0 yields the AssetFileDescriptor itself, and any
 * other mode yields its underlying ParcelFileDescriptor. getDataClass and close switch on the same
 * mode, so the declared data class, the object loaded and the cast on close stay in step.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileDescriptorLoader extends LocalUriFetcher {
    /**
     * 0 selects AssetFileDescriptor. Every other value selects ParcelFileDescriptor.
     */
    public final int mode;

    public FileDescriptorLoader(ContentResolver contentResolver, Uri uri, int mode) {
        super(contentResolver, uri);
        this.mode = mode;
    }

    @Override
    public Class getDataClass() {
        switch (this.mode) {
            case 0:
                return AssetFileDescriptor.class;
            default:
                return ParcelFileDescriptor.class;
        }
    }

    @Override
    public void close(Object obj) throws IOException {
        switch (this.mode) {
            case 0:
                ((AssetFileDescriptor) obj).close();
                return;
            default:
                ((ParcelFileDescriptor) obj).close();
                return;
        }
    }

    @Override
    public Object loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        AssetFileDescriptor openAssetFileDescriptor;
        switch (this.mode) {
            case 0:
                // Opens in read mode "r". The resolver throws FileNotFoundException when the Uri
                // cannot be opened.
                openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
                if (openAssetFileDescriptor != null) {
                    return openAssetFileDescriptor;
                }
                // A null descriptor is reported together with the Uri, and the method then falls
                // through to return null.
                Logger2.reportNull(uri, "FileDescriptor is null for: ");
                break;
            default:
                openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
                if (openAssetFileDescriptor != null) {
                    // Both modes open an AssetFileDescriptor. This mode returns only its
                    // ParcelFileDescriptor, which is what close later receives.
                    return openAssetFileDescriptor.getParcelFileDescriptor();
                }
                Logger2.reportNull(uri, "FileDescriptor is null for: ");
                break;
        }
        return null;
    }
}
