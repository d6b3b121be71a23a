package unnamed

/** Claims reddit links, which resolve through the remote API. */
class TenthSiteParser : PlatformLinkParser("reddit", "reddit.com", "redd.it")
