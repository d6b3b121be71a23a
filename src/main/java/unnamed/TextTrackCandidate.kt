package unnamed

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

/** ExoPlayer DefaultTrackSelector's TextTrackInfo (package-private there): one text track, with the selected audio language. */
class TextTrackCandidate(
    @JvmField val rendererIndex: Int,
    @JvmField val trackGroup: TrackGroup,
    @JvmField val trackIndex: Int,
    @JvmField val parameters: DefaultTrackSelector.Parameters,
    @JvmField val formatSupport: Int,
    @JvmField val selectedAudioLanguage: String?,
) {
    /**
     * The format is read once at construction; trackIndex must be within the group, or getFormat
     * throws.
     */
    @JvmField val format: Format = trackGroup.getFormat(trackIndex)
}
