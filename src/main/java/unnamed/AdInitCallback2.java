/*
 * Initialization-complete listener for the mobile ads SDK, shared by two callers; kind decides
 * both the branch and how owner and callback are cast. Kind 0 marks an AdManager3 as initialized
 * and then runs its ConsentCallbackInvoker. Any other kind passes the GoogleMediationAdapter, its
 * completion listener and the status to the adapter's static b method.
 */
package unnamed;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitCallback2 implements OnInitializationCompleteListener {
    public final int kind;
    public final Object owner;
    public final Object callback;

    public AdInitCallback2(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.callback = obj2;
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus status) {
        int i = this.kind;
        Object obj = this.callback;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                AdManager3 manager = (AdManager3) obj2;
                ConsentCallbackInvoker onSuccess = (ConsentCallbackInvoker) obj;
                // The flag is set before invoke, so the callback already sees the manager as
                // initialized; this branch ignores the status.
                manager.initialized.set(true);
                onSuccess.invoke();
                return;
            default:
                GoogleMediationAdapter googleMediationAdapter = (GoogleMediationAdapter) obj2;
                MaxAdapter.OnCompletionListener onCompletionListener = (MaxAdapter.OnCompletionListener) obj;
                GoogleMediationAdapter.b(googleMediationAdapter, onCompletionListener, status);
                return;
        }
    }
}
