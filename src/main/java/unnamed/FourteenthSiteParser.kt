package unnamed

/** Claims redgifs links, which resolve through the remote API. */
class FourteenthSiteParser : PlatformLinkParser("redgifs", "redgifs.com")
