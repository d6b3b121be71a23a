package unnamed

/** Claims dailymotion links, which resolve through the remote API. */
class SixthSiteParser : PlatformLinkParser("dailymotion", "dailymotion.com", "dai.ly")
