package unnamed

/** A purchase as stored by the billing manager. */
data class PurchaseRecord(val orderId: String, val products: List<String>, val purchaseToken: String, val packageName: String)
