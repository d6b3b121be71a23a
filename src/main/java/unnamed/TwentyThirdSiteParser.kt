package unnamed

/** Claims linkedin links, which resolve through the remote API. */
class TwentyThirdSiteParser : PlatformLinkParser("linkedin", "linkedin.com")
