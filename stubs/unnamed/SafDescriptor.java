// Stand-in for FFmpegKit's FFmpegKitConfig.SAFProtocolUrl (not served): the Uri behind a "saf:<id>.<ext>" argument.
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

public final class SafDescriptor {
    public final int safId;
    public final Uri uri;
    public final ContentResolver resolver;

    public SafDescriptor(int safId, Uri uri, ContentResolver resolver) {
        this.safId = safId;
        this.uri = uri;
        this.resolver = resolver;
    }
}
