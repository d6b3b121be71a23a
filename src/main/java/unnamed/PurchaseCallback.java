package unnamed;

import com.android.billingclient.api.Purchase;

import kotlin.Unit;

/**
 * Result handler: kind 0 gates a download and kind 1 checks a purchase.
 */
public final class PurchaseCallback implements ConsentResultCallback {

    public final Object item;
    public final boolean replace;
    public final Object owner;
    public final int kind;

    public PurchaseCallback(AdManager adManager, boolean z, Purchase purchase) {
        this.kind = 1;
        this.owner = adManager;
        this.replace = z;
        this.item = purchase;
    }

    public PurchaseCallback(MediaDownloadManager mediaDownloadManager, DownloadItem downloadItem, boolean z) {
        this.kind = 0;
        this.owner = mediaDownloadManager;
        this.item = downloadItem;
        this.replace = z;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            default: {
                AdManager adManager = (AdManager)this.owner;
                Purchase purchase = (Purchase)this.item;
                // The result must be an Integer, or the cast throws.
                int n = ((Integer)object).intValue();
                Logger logger = Logger.instance;
                DebugLog.log("verifyPurchase result before " + n + " , " + adManager.getPurchaseState().getValue());
                // Result handling is posted to the manager's handler thread.
                adManager.getHandler().post(new PurchaseResultRunnable(n, adManager, purchase, this.replace));
                break;
            }
            case 0: {
                DownloadItem downloadItem = (DownloadItem)this.item;
                // Only a positive result starts the download; zero or negative drops it.
                if ((Integer)object > 0) {
                    ((MediaDownloadManager)this.owner).enqueueDownload(downloadItem, this.replace);
                }
            }

        }
        return Unit.INSTANCE;
    }
}
