package unnamed

import android.net.Uri
import java.util.regex.Pattern

/** File names taken from download URLs. */
object FileNameUtils {
    /** The characters a file name may not hold. */
    @JvmField
    val NAME_PATTERN: Pattern = Pattern.compile("[\\\\/:*?\"<>|]")

    /** The last path segment of [url], without query or fragment; empty when there is none. */
    @JvmStatic
    fun getFileName(url: String): String =
        runCatching { Uri.parse(url).lastPathSegment }.getOrNull().orEmpty()

    /** The extension of [url]'s file name, without the dot; for example "m3u8". */
    @JvmStatic
    fun getExtension(url: String): String {
        // Empty when the URL has no path or fails to parse.
        val name = getFileName(url)
        // lastIndexOf is used, so a.b.m3u8 gives m3u8, and a trailing dot gives an empty
        // extension.
        val dot = name.lastIndexOf('.')
        return if (dot >= 0) name.substring(dot + 1) else ""
    }
}
