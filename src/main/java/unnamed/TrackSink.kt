package unnamed

/** ExoPlayer's TrackOutput (BaseMediaChunkOutput hands one out per track type). */
typealias TrackSink = com.google.android.exoplayer2.extractor.TrackOutput
