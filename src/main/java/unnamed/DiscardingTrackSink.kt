package unnamed

/** ExoPlayer's DummyTrackOutput: a track output that discards its samples. */
typealias DiscardingTrackSink = com.google.android.exoplayer2.extractor.DummyTrackOutput
