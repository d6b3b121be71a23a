/*
 * Turns the result of a purchase verification request into a Purchase.PurchaseState for a
 * PurchaseCallback. For HTTP 200, the JSON body is read: subscriptions use paymentState and
 * one-time purchases use purchaseState. When AdManager.isAcknowledged returns true for
 * acknowledgementState, verifier.acknowledge is called before PURCHASED is reported. Any other
 * status code falls back to the state the Purchase object already carries.
 */
package unnamed

import com.android.billingclient.api.Purchase
import org.json.JSONObject
import java.net.HttpURLConnection

class PurchaseVerificationCallback(
        private val isSubscription: Boolean,
        private val callback: PurchaseCallback,
        private val verifier: AdManager,
        private val purchase: Purchase) : CallbackHolder {
    override fun invoke(p1: Any, p2: Any) {
        // These casts sit outside the try, so arguments of other types throw instead of reporting
        // UNSPECIFIED_STATE.
        val statusCode = p1 as Int
        val message = p2 as String
        Logger.log("verifyPurchase $statusCode $message")
        val callback = callback
        val purchase = purchase
        if (statusCode == HttpURLConnection.HTTP_OK) {
            try {
                val dataJsonObject = JSONObject(message)
                if (isSubscription) {
                    val paymentState = dataJsonObject.opt("paymentState") ?: run { callback.invoke(Purchase.PurchaseState.UNSPECIFIED_STATE); return }
                    // Compared as strings, so a numeric 1 and a text "1" both match; for example 1
                    // or 2 gives PURCHASED, while 0 gives UNSPECIFIED_STATE.
                    if (paymentState.toString() == "1" || paymentState.toString() == "2") {
                        val acknowledgementState = dataJsonObject.opt("acknowledgementState")
                        if (AdManager.isAcknowledged(acknowledgementState)) {
                            verifier.acknowledge(purchase, null)
                        }
                        callback.invoke(Purchase.PurchaseState.PURCHASED)
                    } else {
                        callback.invoke(Purchase.PurchaseState.UNSPECIFIED_STATE)
                        return
                    }
                    return
                }

                // non-subscription purchases
                val purchaseState = dataJsonObject.opt("purchaseState") ?: run { callback.invoke(Purchase.PurchaseState.UNSPECIFIED_STATE); return }
                // For one-time purchases, only 0 counts as purchased; a missing field has already
                // returned UNSPECIFIED_STATE.
                if (purchaseState.toString() == "0") {
                    val acknowledgementState = dataJsonObject.opt("acknowledgementState")
                    if (AdManager.isAcknowledged(acknowledgementState)) {
                        verifier.acknowledge(purchase, null)
                    }
                    callback.invoke(Purchase.PurchaseState.PURCHASED)
                } else {
                    callback.invoke(Purchase.PurchaseState.UNSPECIFIED_STATE)
                }
            } catch (ignore: Exception) {
                // A body that is not valid JSON ends up here, so a parse failure reports
                // UNSPECIFIED_STATE rather than throwing.
                callback.invoke(Purchase.PurchaseState.UNSPECIFIED_STATE)
            }
        } else {
            // For a non-200 response, the purchase's locally reported state is passed through
            // unchanged.
            callback.invoke(purchase.purchaseState)
        }
    }
}
