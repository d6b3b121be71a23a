/*
 * Immutable value holder for one HLS media segment or part: its URL, an optional initialization
 * segment, timing within the playlist, decryption data and byte range. Fields are stored exactly
 * as passed, with no checks.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmInitData;

/** ExoPlayer HLS HlsMediaPlaylist.SegmentBase: what a media segment and a part share. */
public class BaseItem {
    public final String url;
    public final ItemSource initializationSegment;
    public final long durationUs;
    public final int relativeDiscontinuitySequence;
    /**
     * Measured in microseconds from the start of the playlist, like durationUs.
     */
    public final long relativeStartTimeUs;
    public final DrmInitData drmInitData;
    /**
     * The key URI and IV apply only when the whole segment is encrypted; without encryption both
     * can be null.
     */
    public final String fullSegmentEncryptionKeyUri;
    public final String encryptionIV;
    public final long byteRangeOffset;
    /**
     * In ExoPlayer, a length of C.LENGTH_UNSET (-1) means the range runs to the end of the
     * resource.
     */
    public final long byteRangeLength;
    /**
     * Marks a segment tagged as a gap, which has no media to load.
     */
    public final boolean hasGapTag;

    public BaseItem(String url, ItemSource initializationSegment, long durationUs, int relativeDiscontinuitySequence,
            long relativeStartTimeUs, DrmInitData drmInitData, String fullSegmentEncryptionKeyUri, String encryptionIV,
            long byteRangeOffset, long byteRangeLength, boolean hasGapTag) {
        this.url = url;
        this.initializationSegment = initializationSegment;
        this.durationUs = durationUs;
        this.relativeDiscontinuitySequence = relativeDiscontinuitySequence;
        this.relativeStartTimeUs = relativeStartTimeUs;
        this.drmInitData = drmInitData;
        this.fullSegmentEncryptionKeyUri = fullSegmentEncryptionKeyUri;
        this.encryptionIV = encryptionIV;
        this.byteRangeOffset = byteRangeOffset;
        this.byteRangeLength = byteRangeLength;
        this.hasGapTag = hasGapTag;
    }
}
