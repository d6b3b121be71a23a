package unnamed

/** Claims moj links, which resolve through the remote API. */
class TwentySecondSiteParser : PlatformLinkParser("moj", "mojapp.in")
