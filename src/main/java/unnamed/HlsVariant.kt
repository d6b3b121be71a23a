/*
 * Describes one HLS variant stream by its URL, frame height and name.
 */
package unnamed

data class HlsVariant(
    val url: String,
    val height: Int,
    val name: String,
)
