package unnamed

/** A loaded ad for a placement: its unit id and the ad object (a NativeAd or a ready ad View). */
class AdResult(val adUnitId: String?, val value: Any?)
