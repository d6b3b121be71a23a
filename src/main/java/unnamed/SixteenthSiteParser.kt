package unnamed

/** Claims snapchat links, which resolve through the remote API. */
class SixteenthSiteParser : PlatformLinkParser("snapchat", "snapchat.com")
