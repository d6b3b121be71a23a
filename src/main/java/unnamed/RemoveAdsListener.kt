package unnamed

/** Told when the user asks, from the daily-limit dialog, to remove ads. */
fun interface RemoveAdsListener {
    fun onRemoveAds()
}
