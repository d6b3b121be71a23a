/*
 * Routes Google Play Billing callbacks for one AdManager: purchase updates, purchase query
 * responses and task completions each end in calls on that manager. A successful update sets a
 * pending purchase count, runs a PurchaseUpdateTask on the main thread and passes every purchase
 * to AdManager.handlePurchase. A query response with purchases saves them as PurchaseRecord
 * entries and handles each one. An empty query response instead prunes the stored records in
 * place, and mode decides which ones. Mode 1 removes records whose first product lacks the "subs."
 * prefix, and any other mode removes those that have it.
 */
package unnamed

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class BillingCallbacks(
  val manager: AdManager,
  val mode: Int
): PurchasesUpdatedListener, PurchasesResponseListener,
  OnCompleteListener<Any> {

  /**
   * Forwards every completed task to the manager, whether it succeeded or failed.
   */
  override fun onComplete(task: Task<Any>) {
    manager.onTaskComplete()
  }

  override fun onPurchasesUpdated(billingResult: BillingResult, availablePurchases: MutableList<Purchase>?) {
    DebugLog.log("PurchasesUpdatedListener ${billingResult.responseCode}, ${availablePurchases}")
    when {
      billingResult.responseCode == BillingClient.BillingResponseCode.OK && availablePurchases != null -> {
        // The count is never below 1, so an empty list counts as 1 (0 purchases gives 1, 3 gives
        // 3).
        manager.pendingPurchaseCount = kotlin.math.max(1, availablePurchases.size)
        val task = PurchaseUpdateTask(manager, 0)
        // On the main thread the task runs before the handlePurchase loop below. From another
        // thread it is posted to manager.handler, so it may run after that loop.
        if (Looper.myLooper() == Looper.getMainLooper()) {
          task.run()
        } else {
          manager.handler.post(task)
        }
        for (purchase in availablePurchases) {
          AdManager.handlePurchase(2, manager, purchase, false)
        }
      }
      // A cancel and every other failure take the same path, and so does an OK result whose list
      // is null.
      billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
        manager.onPurchaseFailed()
      }
      else -> {
        manager.onPurchaseFailed()
      }
    }
  }

  override fun onQueryPurchasesResponse(billingResult: BillingResult, availablePurchases: List<Purchase>) {
    when(mode) {
      1 -> {
        DebugLog.log("queryOldPurchases ${billingResult.responseCode} , $availablePurchases")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
          if (availablePurchases.isNotEmpty()) {
            manager.savePurchaseRecords(availablePurchases.map { purchase ->
              PurchaseRecord(
                purchase.orderId ?: "",
                purchase.products,
                purchase.purchaseToken,
                purchase.packageName
              )
            })
            // A purchase counts as restored when at least queryIntervalSeconds have passed since
            // lastQueryTime. With an interval of 60, the gap must reach 60000 ms.
            val restored = System.currentTimeMillis() - manager.lastQueryTime >= manager.queryIntervalSeconds * 1000L
            for (purchase in availablePurchases) {
              AdManager.handlePurchase(4, manager, purchase, restored)
            }
          } else {
            // Nothing owned: drop the stored records that are not subscriptions
            var allPurchases = manager.purchaseRecords.currentValue() as ArrayList<PurchaseRecord>?
            var purchasesToRemove: ArrayList<PurchaseRecord>?
            if (allPurchases != null) {
              purchasesToRemove = ArrayList<PurchaseRecord>()
              for (purchase in allPurchases) {
                if (!purchase.products.first().startsWith("subs.")) {
                  purchasesToRemove.add(purchase)
                }
              }
            } else {
              purchasesToRemove = null
            }
            if (purchasesToRemove != null) {
              allPurchases = manager.purchaseRecords.currentValue() as ArrayList<PurchaseRecord>?
              if (allPurchases != null) allPurchases.removeAll(purchasesToRemove)
            }
            // Listeners are notified even when there was no stored list to prune.
            manager.notifyPurchasesChanged()
          }
        }
      }
      else -> {
        DebugLog.log("queryPurchases ${billingResult.responseCode} , $availablePurchases")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
          if (availablePurchases.isNotEmpty()) {
            manager.savePurchaseRecords(availablePurchases.map { purchase ->
              PurchaseRecord(
                purchase.orderId ?: "",
                purchase.products,
                purchase.purchaseToken,
                purchase.packageName
              )
            })
            // This uses the same restored test as mode 1, and every purchase is handled with the
            // same code, 4.
            val restored = System.currentTimeMillis() - manager.lastQueryTime >= manager.queryIntervalSeconds * 1000L
            for (purchase in availablePurchases) {
              AdManager.handlePurchase(4, manager, purchase, restored)
            }
          } else {
            // Nothing owned: drop the stored subscription records
            var allPurchases = manager.purchaseRecords.currentValue() as ArrayList<PurchaseRecord>?
            var purchasesToRemove: ArrayList<PurchaseRecord>?
            if (allPurchases != null) {
              purchasesToRemove = ArrayList<PurchaseRecord>()
              for (purchase in allPurchases) {
                // This is the reverse of mode 1's test, so only records whose first product starts
                // with "subs." are removed.
                if (purchase.products.first().startsWith("subs.")) {
                  purchasesToRemove.add(purchase)
                }
              }
            } else {
              purchasesToRemove = null
            }
            if (purchasesToRemove != null) {
              allPurchases = manager.purchaseRecords.currentValue() as ArrayList<PurchaseRecord>?
              if (allPurchases != null) allPurchases.removeAll(purchasesToRemove)
            }
            manager.notifyPurchasesChanged()
          }
        }
      }
    }
  }
}
