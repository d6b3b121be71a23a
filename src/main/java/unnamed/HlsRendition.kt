package unnamed

/** A Vimeo HLS video rendition to offer: its playlist URL, the audio playlist it pairs with, and its height. */
class HlsRendition(@JvmField val url: String, @JvmField val audioUrl: String?, @JvmField val height: Int)
