package unnamed

/** A public Telegram post: the channel's name and the post's number. */
data class ChannelRef(val channel: String, val messageId: String)
