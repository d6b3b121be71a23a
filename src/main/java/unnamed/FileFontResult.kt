package unnamed

/** A font family made of font files. */
typealias FileFontResult = androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry
