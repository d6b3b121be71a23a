/*
 * Turns Unity Ads errors and settings into the forms a Google Mobile Ads mediation adapter uses.
 * Error enums become numeric codes in separate hundreds bands: banner 200s, initialization 300s,
 * load 400s and show 500s. The last three bands are wrapped in an AdError under the
 * "com.unity3d.ads" domain, and the round number is kept for unmapped values. The class also picks
 * a banner size and writes the non-behavioral flag into Unity metadata.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MediationUtils;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;

public abstract class UnityAdsErrorMapper {
    public static boolean bothNonEmpty(String str, String str2) {
        return (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) ? false : true;
    }

    public static AdError createAdError(int i, String str) {
        return new AdError(i, str, "com.unity3d.ads");
    }

    public static AdError initializationError(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String str) {
        int ordinal = unityAdsInitializationError.ordinal();
        // Ordinals 0, 1 and 2 give 301, 302 and 303; any later ordinal falls back to 300.
        return createAdError(ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? 300 : 303 : 302 : 301, str);
    }

    public static AdError loadError(UnityAds.UnityAdsLoadError unityAdsLoadError, String str) {
        int ordinal = unityAdsLoadError.ordinal();
        // Ordinal n from 0 to 4 maps to 401 + n, so ordinal 3 gives 404; other ordinals give 400.
        return createAdError(ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? 400 : 405 : 404 : 403 : 402 : 401, str);
    }

    public static AdError showError(UnityAds.UnityAdsShowError unityAdsShowError, String str) {
        int i;
        // Constants are matched by name rather than ordinal, so reordering the enum leaves these
        // codes unchanged; constants not listed give 500.
        switch (unityAdsShowError) {
            case NOT_INITIALIZED:
                i = 501;
                break;
            case NOT_READY:
                i = 502;
                break;
            case VIDEO_PLAYER_ERROR:
                i = 503;
                break;
            case INVALID_ARGUMENT:
                i = 504;
                break;
            case NO_CONNECTION:
                i = 505;
                break;
            case ALREADY_SHOWING:
                i = 506;
                break;
            case INTERNAL_ERROR:
                i = 507;
                break;
            default:
                i = 500;
                break;
        }
        return createAdError(i, str);
    }

    public static int bannerErrorCode(BannerErrorInfo bannerErrorInfo) {
        // Ordinals 0 to 3 give 201 to 204 in order; anything else gives 200.
        int ordinal = bannerErrorInfo.errorCode.ordinal();
        if (ordinal == 0) {
            return 201;
        }
        if (ordinal == 1) {
            return 202;
        }
        if (ordinal != 2) {
            return ordinal != 3 ? 200 : 204;
        }
        return 203;
    }

    public static UnityBannerSize findBannerSize(Activity activity, AdSize adSize, boolean z) {
        // Only the standard banner and leaderboard sizes are candidates for the closest match.
        ArrayList<AdSize> arrayList = new ArrayList<>();
        arrayList.add(AdSize.BANNER);
        arrayList.add(AdSize.LEADERBOARD);
        AdSize findClosestSize = MediationUtils.findClosestSize(activity, adSize, arrayList);
        if (findClosestSize == null) {
            // With no close match, z allows the requested size to pass through unchanged;
            // otherwise null tells the caller that no size fits.
            if (z) {
                return new UnityBannerSize(adSize.getWidth(), adSize.getHeight());
            }
            return null;
        }
        return new UnityBannerSize(findClosestSize.getWidth(), findClosestSize.getHeight());
    }

    public static void applyNonBehavioral(int i, Context context) {
        MetaData metaData = new MetaData(context);
        // Only 0 stores false; any other value, not just 1, marks the user non-behavioral, and
        // commit saves the change.
        if (i == 0) {
            metaData.set("user.nonbehavioral", Boolean.FALSE);
        } else {
            metaData.set("user.nonbehavioral", Boolean.TRUE);
        }
        metaData.commit();
    }
}
