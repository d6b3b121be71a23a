package unnamed

/** An exoplayer track format. */
typealias TrackFormat = com.google.android.exoplayer2.Format
