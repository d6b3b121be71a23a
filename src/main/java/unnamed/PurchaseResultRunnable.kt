package unnamed

import com.android.billingclient.api.Purchase

/** The verified state of [purchase]: only PURCHASED makes the user premium; anything else is a failed purchase. */
class PurchaseResultRunnable(val state: Int, val manager: AdManager, val purchase: Purchase, val restored: Boolean) : Runnable {
    override fun run() {
        if (state == Purchase.PurchaseState.PURCHASED) {
            manager.acknowledge(purchase, null)
            manager.setPremium(true)
        } else if (!restored) {
            manager.onPurchaseFailed()
        }
    }
}
