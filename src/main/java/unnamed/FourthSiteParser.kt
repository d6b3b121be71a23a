package unnamed

/** Claims instagram links, which resolve through the remote API. */
class FourthSiteParser : PlatformLinkParser("instagram", "instagram.com")
