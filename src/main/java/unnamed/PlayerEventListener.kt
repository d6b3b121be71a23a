package unnamed

import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

/** ExoPlayer's older Player.EventListener tracks-changed callback: the available groups and the selections per renderer. */
interface PlayerEventListener {
    fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray)
}
