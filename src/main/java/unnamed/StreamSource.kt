package unnamed

/** ExoPlayer's DataSource, as MultiRoleHelper's data source factory names it. */
typealias StreamSource = com.google.android.exoplayer2.upstream.DataSource
