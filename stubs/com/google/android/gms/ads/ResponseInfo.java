// Stand-in over play-services-ads 19.0.1's ResponseInfo (same members and behaviour), adding the later release's getLoadedAdapterResponseInfo, which the revenue code calls.
package com.google.android.gms.ads;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.zzxe;

public final class ResponseInfo {
    private final zzxe zzaca;

    private ResponseInfo(zzxe info) {
        this.zzaca = info;
    }

    public final String getMediationAdapterClassName() {
        try {
            return zzaca.getMediationAdapterClassName();
        } catch (RemoteException e) {
            Log.e("Ads", "Could not forward getMediationAdapterClassName to ResponseInfo.", e);
            return null;
        }
    }

    public final String getResponseId() {
        try {
            return zzaca.getResponseId();
        } catch (RemoteException e) {
            Log.e("Ads", "Could not forward getResponseId to ResponseInfo.", e);
            return null;
        }
    }

    /** The adapter that served the ad; 19.0.1 knows only its class name. */
    public final AdapterResponseInfo getLoadedAdapterResponseInfo() {
        String className = getMediationAdapterClassName();
        return className == null ? null : new AdapterResponseInfo(className, null);
    }

    public static ResponseInfo zza(zzxe info) {
        return info == null ? null : new ResponseInfo(info);
    }
}
