package unnamed

/** A parsed font family (androidx FontResourcesParserCompat). */
typealias FontResult = androidx.core.content.res.FontResourcesParserCompat.FamilyResourceEntry
