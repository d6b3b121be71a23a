package unnamed

/** Claims twitter links, which resolve through the remote API. */
class SecondSiteParser : PlatformLinkParser("twitter", "twitter.com", "x.com")
