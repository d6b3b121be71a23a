package unnamed

/** Claims likee links, which resolve through the remote API. */
class TwentyFirstSiteParser : PlatformLinkParser("likee", "likee.video")
