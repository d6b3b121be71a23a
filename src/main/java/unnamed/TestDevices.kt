package unnamed

import com.google.android.gms.ads.MobileAds

/** Marks devices as AdMob test devices, so they get test ads. */
object TestDevices {
    /** [ids]: the device ids, as a JSON array or separated by commas or spaces; blank keeps the current list. */
    @JvmStatic
    fun setDevices(ids: String?) {
        // Any run of letters, digits, _ or - is an id, so brackets, quotes, commas and spaces only
        // separate them.
        val list = Regex("[A-Za-z0-9_-]+").findAll(ids ?: "").map { it.value }.toList()
        if (list.isEmpty()) return
        MobileAds.setRequestConfiguration(
            MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(list).build()
        )
    }
}
