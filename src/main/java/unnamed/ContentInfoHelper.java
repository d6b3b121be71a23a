/*
 * Static wrappers that read a platform ContentInfo's clip, source and flags on API 31 and later.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

import androidx.annotation.RequiresApi;

import java.util.Objects;

/** androidx.core ContentInfoCompat's API 31 calls on the platform ContentInfo. */
@RequiresApi(31)
public final class ContentInfoHelper {
    private ContentInfoHelper() {
    }

    public static ContentInfo wrap(ContentInfo info) {
        // Throws NullPointerException on null; otherwise returns the same object.
        return Objects.requireNonNull(info);
    }

    public static ClipData getClip(ContentInfo info) {
        return info.getClip();
    }

    public static int getSource(ContentInfo info) {
        return info.getSource();
    }

    public static int getFlags(ContentInfo info) {
        return info.getFlags();
    }
}
