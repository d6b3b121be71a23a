package unnamed

/** Runs on the main thread when billing reports updated purchases: tells the shop that a purchase is being checked. */
class PurchaseUpdateTask(val manager: AdManager, val kind: Int) : Runnable {
    override fun run() {
        manager.eventLiveData.value = com.android.billingclient.api.BillingClient.BillingResponseCode.OK
    }
}
