package unnamed

/** Claims xhamster links, which resolve through the remote API. */
class TwelfthSiteParser : PlatformLinkParser("xhamster", "xhamster.com")
