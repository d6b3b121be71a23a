package unnamed

import java.util.regex.Pattern

/** A copyright-blocked platform: its domain and the link patterns that belong to it. */
class PlatformRule(@JvmField val domain: String, @JvmField val patterns: List<Pattern>)
