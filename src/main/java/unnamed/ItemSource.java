/*
 * Passes every argument unchanged to BaseItem's constructor and adds no state or behavior of its
 * own. Its initialization segment is itself an ItemSource.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmInitData;

/** ExoPlayer HLS HlsMediaPlaylist.Segment (here as a segment's initialization segment). */
public class ItemSource extends BaseItem {
    public ItemSource(String url, ItemSource initializationSegment, long durationUs, int relativeDiscontinuitySequence,
            long relativeStartTimeUs, DrmInitData drmInitData, String fullSegmentEncryptionKeyUri, String encryptionIV,
            long byteRangeOffset, long byteRangeLength, boolean hasGapTag) {
        super(url, initializationSegment, durationUs, relativeDiscontinuitySequence, relativeStartTimeUs, drmInitData,
                fullSegmentEncryptionKeyUri, encryptionIV, byteRangeOffset, byteRangeLength, hasGapTag);
    }
}
