package unnamed

/** Claims soundcloud links, which resolve through the remote API. */
class FifteenthSiteParser : PlatformLinkParser("soundcloud", "soundcloud.com")
