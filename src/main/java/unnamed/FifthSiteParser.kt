package unnamed

/** Claims threads links, which resolve through the remote API. */
class FifthSiteParser : PlatformLinkParser("threads", "threads.net", "threads.com")
