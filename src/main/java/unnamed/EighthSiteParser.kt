package unnamed

/** Claims xvideos links, which resolve through the remote API. */
class EighthSiteParser : PlatformLinkParser("xvideos", "xvideos.com")
