/*
 * Wraps a BillingClient whose purchase listener is BillingCallbacks. refresh queries details for
 * the one-time product and the subscription and merges them into productDetails on the main
 * thread. launchPurchase prefers the subscription's first offer. Purchases reported as PURCHASED
 * go through handlePurchase to a VerifyPurchaseTask. verifyPurchase posts the purchase JSON to a
 * server set in remote config, off the main thread, and answers through
 * PurchaseVerificationCallback. Every premium getter reads the single purchaseState value, which
 * setPremium may set from any thread.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import java.net.HttpURLConnection
import java.net.URL

/**
 * The billing manager (Google Play Billing): product details, purchase flows, and the premium
 * state. Premium is false until a purchase reported by billing passes verification.
 */
class AdManager(val context: Context) : AdConfigSource {
    /**
     * Holds verify_purchase_time, which lastQueryTime reads, defaulting to 0.
     */
    @JvmField val preferences: SharedPreferences = context.getSharedPreferences("billing_pref", 0)
    @JvmField val handler = Handler(Looper.getMainLooper())
    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(BillingCallbacks(this, 0))
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** Premium (ads removed, no daily limit); every premium observer watches this one value. */
    @JvmField val purchaseState = MutableLiveData(false)
    /**
     * These aliases all return the same MutableLiveData, so an observer of any one of them sees
     * every premium change.
     */
    @JvmField val billingState = purchaseState
    val stateData get() = purchaseState
    val setupLiveData get() = purchaseState
    val loadState get() = purchaseState
    val purchases get() = purchaseState
    /** Purchase-flow events for the shop: the billing response code of a failed or cancelled flow. */
    val eventLiveData = MutableLiveData<Int>()
    /** Product details by product id, filled once billing connects. */
    val productDetails = MutableLiveData<Map<String, ProductDetails>>()
    val productDetailsLiveData get() = productDetails
    val purchaseRecords = ObservableValue<ArrayList<PurchaseRecord>?>(null)

    var productId = "remove_ads"
    var subscriptionId = "subs.premium"
    @JvmField var pendingCount = 0
    /**
     * Delegates to pendingCount through a property reference, so both names read and write one
     * field.
     */
    var pendingPurchaseCount by ::pendingCount
    /**
     * One day in seconds: 24 × 3600 = 86400.
     */
    val queryIntervalSeconds = 24 * 3600L
    val lastQueryTime get() = preferences.getLong("verify_purchase_time", 0L)

    val adsRemoved get() = isPremium()
    fun isPremium(): Boolean = purchaseState.value == true
    fun isPurchased(): Boolean = isPremium()
    fun hasPurchase(): Boolean = isPremium()

    override fun getDefaults(): Map<String, Any?> =
        mapOf("iap_product_id" to productId, "iap_subs_id" to subscriptionId, "verify_purchase_url" to "")

    override fun applyRemoteConfig(success: Boolean) {
        // An empty remote value keeps the current id, so the defaults "remove_ads" and
        // "subs.premium" remain when a key is missing.
        RemoteConfig.getString("iap_product_id").takeIf { it.isNotEmpty() }?.let { productId = it }
        RemoteConfig.getString("iap_subs_id").takeIf { it.isNotEmpty() }?.let { subscriptionId = it }
    }

    /** Queries the product details of the one-time product and of the subscription. */
    fun refresh() {
        // Two separate queries, one per product type, each with its own callback.
        for ((id, type) in listOf(productId to "inapp", subscriptionId to "subs")) {
            val product = QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build()
            billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
            ) { result, details ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) handler.post {
                    // Each callback merges into what earlier callbacks stored, so the results of
                    // both queries add up. A repeated product id replaces its earlier entry. The
                    // value is posted because LiveData.value must be set on the main thread.
                    productDetails.value = (productDetails.value ?: emptyMap()) +
                        details.productDetailsList.associateBy { it.productId }
                }
            }
        }
    }

    /**
     * Re-reads the product ids before querying, so the query uses the remote ids.
     */
    fun onTaskComplete() {
        applyRemoteConfig(true)
        refresh()
    }

    fun reconnect() {
        // Starts a connection only when it is neither connected nor connecting, so repeated calls
        // during setup start nothing more.
        if (billingClient.connectionState != BillingClient.ConnectionState.CONNECTED &&
            billingClient.connectionState != BillingClient.ConnectionState.CONNECTING) {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) refresh()
                }
                override fun onBillingServiceDisconnected() {}
            })
        }
    }

    /**
     * Looked up by subscriptionId; null until a query has stored it.
     */
    fun getProductDetails(): ProductDetails? = productDetails.value?.get(subscriptionId)
    fun getShopProduct(): ProductDetails? = getProductDetails()

    /** Buys the subscription's first offer, or the one-time product when there is no subscription. */
    fun launchPurchase(activity: Activity) {
        val subs = getProductDetails()
        val offer = subs?.subscriptionOfferDetails?.firstOrNull()
        // For example, no subscription details yet, or details with no offers, fall back to the
        // one-time product. That in turn does nothing if its own details are not loaded.
        if (subs != null && offer != null) launchSubscription(activity, subs, offer) else launchOneTimePurchase(activity)
    }

    fun launchSubscription(activity: Activity, details: ProductDetails, offer: SubscriptionOfferDetails) =
        launch(activity, BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details).setOfferToken(offer.offerToken).build())

    fun launchOneTimePurchase(activity: Activity) {
        val details = productDetails.value?.get(productId) ?: return
        launch(activity, BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
    }

    private fun launch(activity: Activity, params: BillingFlowParams.ProductDetailsParams) {
        val result = billingClient.launchBillingFlow(
            activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
        // Only a failed launch is reported here; the outcome of a flow that started reaches
        // BillingCallbacks.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) eventLiveData.value = result.responseCode
    }

    fun onPurchaseFailed() {
        // Posted so the value is set on the main thread whichever thread calls this.
        handler.post { eventLiveData.value = BillingClient.BillingResponseCode.ERROR }
    }

    fun onPendingCleared() {
        DebugLog.log("all purchases verified")
    }

    fun savePurchaseRecords(records: List<PurchaseRecord>) {
        purchaseRecords.update(ArrayList(records))
    }

    /** Republishes the stored records; with none left, premium ends. */
    fun notifyPurchasesChanged() {
        val records = purchaseRecords.currentValue()
        purchaseRecords.update(records)
        // Null or empty records end premium; a non-empty list leaves premium unchanged.
        if (records.isNullOrEmpty()) setPremium(false)
    }

    fun setPremium(premium: Boolean) {
        // On the main thread the value is set at once; on any other thread it is posted, since
        // LiveData.setValue needs the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) purchaseState.value = premium
        else handler.post { purchaseState.value = premium }
    }

    fun acknowledge(purchase: Purchase, listener: ((BillingResult) -> Unit)?) {
        // An already acknowledged purchase returns here, and its listener is never called.
        if (purchase.isAcknowledged) return
        billingClient.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        ) { result -> listener?.invoke(result) }
    }

    /**
     * Asks the verification server (the remote setting "verify_purchase_url") about [purchase] on a
     * background thread; the answer goes through PurchaseVerificationCallback.
     */
    fun verifyPurchase(purchase: Purchase, attempt: Int) {
        // A purchase counts as a subscription when any of its product ids starts with "subs.", as
        // the default "subs.premium" does.
        val isSubscription = purchase.products.any { it.startsWith("subs.") }
        val callback = PurchaseVerificationCallback(isSubscription, PurchaseCallback(this, attempt > 0, purchase), this, purchase)
        val server = RemoteConfig.getString("verify_purchase_url")
        Thread {
            // With no server configured, or when the request throws, the callback still runs, with
            // -1 and an empty body.
            var code = -1
            var body = ""
            if (server.isNotEmpty()) {
                try {
                    val connection = URL(server).openConnection() as HttpURLConnection
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(purchase.originalJson.toByteArray()) }
                    code = connection.responseCode
                    // Codes below 400 read the input stream and others the error stream; a null
                    // stream gives an empty body.
                    body = (if (code < 400) connection.inputStream else connection.errorStream)
                        ?.bufferedReader()?.use { it.readText() } ?: ""
                } catch (e: Exception) {
                    DebugLog.log("verifyPurchase failed $e")
                }
            }
            // Runs on the background thread, not on the main thread.
            callback.invoke(code, body)
        }.start()
    }

    companion object {
        /** Sends a purchase that billing reports as bought to verification; [decrement] counts it off the pending ones. */
        @JvmStatic
        fun handlePurchase(kind: Int, manager: AdManager, purchase: Purchase, restored: Boolean) {
            // Pending or other states stop here; only PURCHASED goes on.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
            // The task gets 1 for restored purchases and 0 otherwise, and a flag that is true only
            // for kind 2.
            manager.handler.post(VerifyPurchaseTask(if (restored) 1 else 0, manager, purchase, kind == 2))
        }

        /** Acknowledgement state 0 (not yet acknowledged) means the purchase still needs acknowledging. */
        @JvmStatic
        fun isAcknowledged(state: Any?): Boolean = state?.toString() == "0"
    }
}
