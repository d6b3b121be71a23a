package unnamed

/** Claims pinterest links, which resolve through the remote API. */
class EighteenthSiteParser : PlatformLinkParser("pinterest", "pinterest.com", "pin.it")
