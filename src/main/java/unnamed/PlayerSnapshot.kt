package unnamed

import com.google.android.exoplayer2.source.TrackGroupArray

/** ExoPlayer's PlaybackInfo (package-private there), as far as the tracks-changed event reads it. */
class PlayerSnapshot(@JvmField val trackGroups: TrackGroupArray)
