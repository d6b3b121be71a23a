package unnamed

/** The mediation platform that served an ad. */
enum class AdPlatform { googleadmob, applovinmax }
