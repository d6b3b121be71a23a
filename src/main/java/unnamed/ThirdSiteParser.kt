package unnamed

/** Claims tiktok links, which resolve through the remote API. */
class ThirdSiteParser : PlatformLinkParser("tiktok", "tiktok.com")
