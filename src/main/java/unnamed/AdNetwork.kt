package unnamed

/** The ad network (ad source) behind a mediated ad. */
enum class AdNetwork {
    /**
     * Ordinals follow this order, so inserting a name shifts those after it.
     */
    unknown, googleadmanager, admob, applovin, chartboost, facebook, hyprmx, mintegral, ogury, smaato, unity,
    adcolony, pangle, bytedance, appodeal, inmobi, vungle, admost, topon, maio, mytarget, tapjoy, nend, fyber,
    ironsource
}
