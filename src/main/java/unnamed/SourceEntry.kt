package unnamed

/** One sample link of the test-downloads tool: a source id, its display label and the link. */
data class SourceEntry(val id: String, val label: String, val url: String)
