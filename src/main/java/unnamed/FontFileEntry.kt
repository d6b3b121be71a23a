package unnamed

/** One font file of a font family. */
typealias FontFileEntry = androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry
