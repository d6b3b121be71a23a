package unnamed;

import com.android.billingclient.api.Purchase;

public final class VerifyPurchaseTask
        implements Runnable {

    public final AdManager manager;
    public final Purchase purchase;
    public final int attempt;
    public final boolean decrement;

    public VerifyPurchaseTask(int attempt, AdManager manager, Purchase purchase, boolean decrement) {
        this.decrement = decrement;
        this.manager = manager;
        this.purchase = purchase;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        if (decrement) {
            // Clamped at zero, so the count never goes negative. If it was already 0,
            // onPendingCleared fires again.
            int i = manager.getPendingCount() - 1;
            if (i < 0) {
                i = 0;
            }
            manager.setPendingCount(i);
            if (i == 0) {
                manager.onPendingCleared();
            }
        }

        AdManager adManager = manager;
        Purchase purchase = this.purchase;
        int purchaseRetryCount = attempt;
        adManager.verifyPurchase(purchase, purchaseRetryCount);
        Logger logger = Logger.INSTANCE;
        DebugLog.log("verifyPurchase result after " + purchaseRetryCount + " , " + adManager.getBillingState().getValue());
        // Stores the time of this attempt, taken after verifyPurchase returns.
        adManager.getPreferences().edit().putLong("verify_purchase_time", System.currentTimeMillis()).apply();
    }
}
