/*
 * Bundles one track of a group with the renderer index, selector parameters and support levels
 * that decide whether the selector may pick it.
 */
package unnamed

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

/** ExoPlayer DefaultTrackSelector's VideoTrackInfo (package-private there): one video track the selector may choose. */
class VideoTrackCandidate(
    @JvmField val rendererIndex: Int,
    @JvmField val trackGroup: TrackGroup,
    @JvmField val trackIndex: Int,
    @JvmField val parameters: DefaultTrackSelector.Parameters,
    @JvmField val formatSupport: Int,
    @JvmField val mixedMimeTypeAdaptationSupport: Int,
    @JvmField val isWithinViewport: Boolean,
) {
    /**
     * Looked up once when the candidate is built, so later reads need not go back to the track
     * group.
     */
    @JvmField val format: Format = trackGroup.getFormat(trackIndex)
}
