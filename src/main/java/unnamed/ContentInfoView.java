package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/** androidx.core ContentInfoCompat's Compat: the clip, source and flags of a content payload. */
public interface ContentInfoView {
    ClipData getClip();

    int getSource();

    int getFlags();

    /**
     * The platform object behind the compat view; it exists only from API 31 onward.
     */
    ContentInfo getContentInfo();
}
