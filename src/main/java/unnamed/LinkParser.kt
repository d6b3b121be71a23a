package unnamed

import android.net.Uri

/** Reads the media id out of a post link: its last path segment (e.g. the number of a reel). */
object LinkParser {
  /**
   * A link with no path gives "". The query and fragment are never part of the segment.
   */
  @JvmStatic fun extractId(link: String): String = Uri.parse(link.trim()).lastPathSegment ?: ""
}
