package unnamed

/** A banner shown for a caller: its slot, and the caller's [listener] that MultiplexAdListener kind 1 forwards to. */
class BannerWrapper(@JvmField val holder: AdSlotHolder, @JvmField val listener: AdEventListener)
