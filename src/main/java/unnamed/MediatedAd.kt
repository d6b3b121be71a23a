package unnamed

/** A loaded full-screen ad of the app's mediation pools (AdMob's [AdmobInterstitialAd]). */
interface MediatedAd
