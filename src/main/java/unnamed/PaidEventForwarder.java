/*
 * One listener type that serves several callback interfaces. Each callback casts the four captured
 * fields to the types it needs and forwards them, with its own arguments, to a static method or to
 * revenue reporting. The constructor caller must supply objects of the types the intended callback
 * casts to, or that callback fails with ClassCastException. onPaidEvent is the only callback that
 * does more than forward.
 */
package unnamed;

import android.app.Activity;

import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.json.JSONObject;

public final class PaidEventForwarder implements OnPaidEventListener, com.applovin.impl.sdk.d.a,
        UserMessagingPlatform.OnConsentFormLoadSuccessListener, com.applovin.impl.sdk.c.c_2, com.applovin.impl.d.b,
        com.applovin.impl.k2.a {
    /**
     * What each field holds depends on the callback used; for onPaidEvent they are two id strings,
     * an AdResult and a NativeAd.
     */
    public final Object adapter;
    public final Object context;
    public final Object callback;
    public final Object ad;

    public PaidEventForwarder(Object adapter, Object context, Object callback, Object ad) {
        this.adapter = adapter;
        this.context = context;
        this.callback = callback;
        this.ad = ad;
    }

    @Override
    public void a(com.applovin.impl.d2 adWrapper, com.applovin.impl.j2 format) {
        // Passes the four fields in order, then the callback's own arguments.
        com.applovin.impl.k.c((com.applovin.impl.k) adapter, (com.applovin.impl.sdk.k) context,
                (com.applovin.impl.m) callback, (com.applovin.impl.n) ad, adWrapper, format);
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        com.applovin.impl.privacy.cmp.a.e((com.applovin.impl.privacy.cmp.a) adapter,
                (com.applovin.impl.privacy.cmp.a.a_2) context, (FormError) callback, (com.applovin.impl.g0) ad,
                consentForm);
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        String str = (String) adapter;
        String str2 = (String) context;
        AdResult result = (AdResult) callback;
        NativeAd nativeAd = (NativeAd) ad;
        // An empty first id falls back to the second one.
        String adUnitId = str.length() == 0 ? str2 : str;
        // Revenue is always reported in native format, with the AdResult's adSource as the second
        // id and the ad's response info used to find the network.
        AdRevenueHelper.report(AdFormat.NATIVE, adUnitId, result.adSource, adValue, nativeAd.getResponseInfo());
    }

    @Override
    public void a(final Activity activity) {
        com.applovin.impl.k.b((com.applovin.impl.j2) adapter, (com.applovin.impl.m) context,
                (com.applovin.impl.n) callback, (com.applovin.impl.sdk.k) ad,
                (MaxDebuggerAdUnitDetailActivity) activity);
    }

    @Override
    public void a(final com.applovin.impl.sdk.ad.b loadedAd) {
        AppLovinAdServiceImpl.a((AppLovinAdServiceImpl) adapter, (AppLovinAdLoadListener) context,
                (JSONObject) callback, (com.applovin.impl.t) ad, loadedAd);
    }

    @Override
    public void a(final com.applovin.impl.sdk.ad.b loadedAd, final String s) {
        com.applovin.impl.sdk.d.a((com.applovin.impl.sdk.d) adapter, (com.applovin.impl.sdk.d.a) context,
                (com.applovin.impl.sdk.c.a) callback, (com.applovin.impl.t) ad, loadedAd, s);
    }
}
