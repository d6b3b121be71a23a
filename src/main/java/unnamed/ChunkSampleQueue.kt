package unnamed

/** ExoPlayer's SampleQueue, one per track of a chunk output. */
typealias ChunkSampleQueue = com.google.android.exoplayer2.source.SampleQueue
