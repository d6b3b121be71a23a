package unnamed

/** Claims twitch links, which resolve through the remote API. */
class NineteenthSiteParser : PlatformLinkParser("twitch", "twitch.tv")
