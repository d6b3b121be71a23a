/*
 * Banner ad object for Google Mobile Ads mediation. It reads its instance id, context and ad size
 * from the mediation configuration and holds the load callback. A static map of weak references
 * lets code look up the live banner for an instance id. getView returns bannerContainer, which
 * stays null until that field is assigned.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class IronSourceBannerAd implements MediationBannerAd {
    public final String instanceId;
    public final AdSize adSize;
    public final MediationAdLoadCallback loadCallback;
    public ISDemandOnlyBannerLayout demandOnlyBanner;
    public ISBannerSize bannerSize;
    public final Context context;
    public MediationBannerAdCallback adCallback;
    public FrameLayout bannerContainer;
    /**
     * Raw map from instance id to a WeakReference of a banner; findInstance casts on that basis,
     * so storing a value of any other type causes a ClassCastException there.
     */
    public static final ConcurrentHashMap instances = new ConcurrentHashMap();
    public static final Lock lock = new Lock();

    public IronSourceBannerAd(MediationBannerAdConfiguration mediationBannerAdConfiguration, MediationAdLoadCallback mediationAdLoadCallback) {
        // Falls back to the id "0" when the server parameters have no instanceId entry.
        this.instanceId = mediationBannerAdConfiguration.getServerParameters().getString("instanceId", "0");
        this.context = mediationBannerAdConfiguration.getContext();
        this.adSize = mediationBannerAdConfiguration.getAdSize();
        this.loadCallback = mediationAdLoadCallback;
    }

    /**
     * Returns null both when the id has no entry and when its banner has already been garbage
     * collected, so callers must check the result.
     */
    public static IronSourceBannerAd findInstance(String instanceId) {
        if (IronSourceBannerAd.instances.containsKey(instanceId)) {
            return (IronSourceBannerAd) ((WeakReference) IronSourceBannerAd.instances.get(instanceId)).get();
        }
        return null;
    }

    @Override
    public final View getView() {
        return this.bannerContainer;
    }
}
