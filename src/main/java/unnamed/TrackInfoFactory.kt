package unnamed

import com.google.android.exoplayer2.source.TrackGroup
import com.google.common.collect.ImmutableList

/** ExoPlayer DefaultTrackSelector's TrackInfo.Factory (package-private there): the candidate tracks of one group for a renderer. */
interface TrackInfoFactory {
    /**
     * formatSupports holds one support value per track of trackGroup, in track order.
     */
    fun createTrackInfos(rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray): ImmutableList<*>
}
