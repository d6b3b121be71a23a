/*
 * Turns an ad-revenue callback's value and response info into an AdRevenueData and hands it to
 * Analytics. report calls buildRevenue, which converts micros to whole currency units and maps the
 * precision code to a label. When response info exists, buildRevenue passes the loaded adapter's
 * class name to getAdSourceFrom. That method takes the text after the last dot, lowercases it and
 * returns the network of the first networkByPrefix entry with a matching prefix, or unknown. The
 * platform is always googleadmob.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class AdRevenueHelper {
    /**
     * Kotlin's mapOf keeps insertion order, and getAdSourceFrom stops at the first entry with a
     * matching prefix, so order decides overlaps: a name starting with "bytedance" matches the
     * pangle entry before the bytedance entry is checked. Prefixes must be lowercase because they
     * are compared case-sensitively against a lowercased name.
     */
    public static final Map<List<String>, AdNetwork> networkByPrefix = MapsKt.mapOf(
            new Pair(CollectionsKt.listOf("googleadmanager"),
                    AdNetwork.googleadmanager),
            new Pair(CollectionsKt.listOf("admob"),
                    AdNetwork.admob),
            new Pair(CollectionsKt.listOf("max", "applovin"),
                    AdNetwork.applovin),
            new Pair(CollectionsKt.listOf("chartboost"),
                    AdNetwork.chartboost),
            new Pair(CollectionsKt.listOf("facebook", "meta"),
                    AdNetwork.facebook),
            new Pair(CollectionsKt.listOf("hyprmx"),
                    AdNetwork.hyprmx),
            new Pair(CollectionsKt.listOf("mintegral"),
                    AdNetwork.mintegral),
            new Pair(CollectionsKt.listOf("ogury"),
                    AdNetwork.ogury),
            new Pair(CollectionsKt.listOf("smaato"),
                    AdNetwork.smaato),
            new Pair(CollectionsKt.listOf("unity"),
                    AdNetwork.unity),
            new Pair(CollectionsKt.listOf("adcolony"),
                    AdNetwork.adcolony),
            new Pair(CollectionsKt.listOf("pangle", "bytedance"),
                    AdNetwork.pangle),
            new Pair(CollectionsKt.listOf("bytedance"),
                    AdNetwork.bytedance),
            new Pair(CollectionsKt.listOf("appodeal"),
                    AdNetwork.appodeal),
            new Pair(CollectionsKt.listOf("inmobi"),
                    AdNetwork.inmobi),
            new Pair(CollectionsKt.listOf("vungle"),
                    AdNetwork.vungle),
            new Pair(CollectionsKt.listOf("admost"),
                    AdNetwork.admost),
            new Pair(CollectionsKt.listOf("topon"),
                    AdNetwork.topon),
            new Pair(CollectionsKt.listOf("maio"),
                    AdNetwork.maio),
            new Pair(CollectionsKt.listOf("mytarget"),
                    AdNetwork.mytarget),
            new Pair(CollectionsKt.listOf("tapjoy"),
                    AdNetwork.tapjoy),
            new Pair(CollectionsKt.listOf("nend"),
                    AdNetwork.nend),
            new Pair(CollectionsKt.listOf("fyber"),
                    AdNetwork.fyber),
            new Pair(CollectionsKt.listOf("ironsource"),
                    AdNetwork.ironsource)
    );

    public static AdRevenueData buildRevenue(AdFormat format, String adUnitId,
                                             String str, AdValue adValue,
                                             ResponseInfo responseInfo) {
        // Dividing micros by one million gives whole units despite the variable name: 1,500,000
        // micros becomes 1.5.
        double valueMicros = adValue.getValueMicros() / 1e6;
        String currencyCode = adValue.getCurrencyCode();
        AdNetwork adSource;
        if (responseInfo != null) {
            Logger logger = Logger.instance;
            AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            // The ad source name is only logged; the network is chosen from the adapter class name
            // below.
            String str4 = loadedAdapterResponseInfo != null ? loadedAdapterResponseInfo.getAdSourceName() : null;
            DebugLog.log("adRevenueFrom responseInfo!!.loadedAdapterResponseInfo.adSourceName " + format + ": " + str4);
            AdapterResponseInfo loadedAdapterResponseInfo2 = responseInfo.getLoadedAdapterResponseInfo();
            // A missing loaded adapter gives a null class name, which getAdSourceFrom maps to
            // unknown.
            String adapterClassName = loadedAdapterResponseInfo2 != null
                    ? loadedAdapterResponseInfo2.getAdapterClassName() : null;
            adSource = AdRevenueHelper.getAdSourceFrom(adapterClassName);
        } else {
            // Without response info there is no adapter name to look up.
            adSource = AdNetwork.unknown;
        }
        String precisionType;
        // Codes 1 to 3 get their own labels; 0 and any other code become "unknown".
        switch (adValue.getPrecisionType()) {
            case 1:
                precisionType = "estimated";
                break;
            case 2:
                precisionType = "publisher_provided";
                break;
            case 3:
                precisionType = "precise";
                break;
            case 0:
            default:
                precisionType = "unknown";
                break;
        }
        return new AdRevenueData(AdPlatform.googleadmob, adSource,
                valueMicros, adUnitId, str, currencyCode,
                format, precisionType);
    }


    public static AdNetwork getAdSourceFrom(String adapterClassName) {
        // A null or empty name goes straight to unknown, and the lookup and log below are skipped.
        AdNetwork adSource =
                adapterClassName == null || adapterClassName.length() == 0
                        ? AdNetwork.unknown : null;
        if (adSource == null) {
            // The network is read from the simple class name of the adapter.
            List segments;
            // The split keeps empty pieces, so a name ending in a dot leaves an empty last segment
            // that matches no prefix. Without any dot, the whole name is the single segment.
            Pattern pattern = Pattern.compile("\\.");
            Matcher matcher = pattern.matcher((CharSequence) adapterClassName);
            if (!matcher.find()) {
                segments = CollectionsKt.listOf(adapterClassName.toString());
            } else {
                ArrayList list = new ArrayList(10);
                int offset = 0;
                do {
                    list.add(adapterClassName.subSequence(offset, matcher.start()).toString());
                    offset = matcher.end();
                } while (matcher.find());
                list.add(adapterClassName.subSequence(offset, adapterClassName.length()).toString());
                segments = list;
            }
            // Example: "com.google.ads.mediation.applovin.AppLovinMediationAdapter" gives
            // "applovinmediationadapter", which starts with "applovin" and maps to applovin.
            String lastSegment = (String) CollectionsKt.last(segments);
            Locale locale = Locale.ROOT;
            lastSegment = lastSegment.toLowerCase(locale);
            AdNetwork mappedAdSource = null;
            Iterator entryIterator = networkByPrefix.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                Iterator prefixIterator = ((Iterable) entry.getKey()).iterator();
                String matchedPrefix = null;
                while (prefixIterator.hasNext()) {
                    Object prefix = prefixIterator.next();
                    String prefixString = (String) prefix;
                    // A prefix counts only at the start of the segment, so "mediationfacebook"
                    // would not match facebook.
                    if (kotlin.text.StringsKt.startsWith(lastSegment, prefixString, false)) {
                        matchedPrefix = prefixString;
                        break;
                    }
                }
                boolean prefixMatched = (matchedPrefix != null);
                if (prefixMatched) {
                    mappedAdSource = (AdNetwork) entry.getValue();
                }
                if (mappedAdSource != null) {
                    break;
                }
            }
            Logger logger = Logger.instance;
            DebugLog.log("getAdSourceFrom " + adapterClassName + "  , " + lastSegment + " , " + mappedAdSource);
            // When nothing matches, the result is logged as null and then falls back to unknown.
            adSource = mappedAdSource != null ? mappedAdSource : AdNetwork.unknown;
        }
        return adSource;
    }

    /**
     * Builds the revenue record from the callback arguments and logs it. str and str2 become the
     * ad unit id and the second id of buildRevenue, in that order.
     */
    public static void report(AdFormat adFormat, String str, String str2, AdValue adValue, ResponseInfo responseInfo) {
        SharedPreferences sharedPreferences = Analytics.preferences;
        AdRevenueData revenueData = AdRevenueHelper.buildRevenue(
                adFormat,
                str,
                str2,
                adValue,
                responseInfo);
        Analytics.logAdRevenue(revenueData);
    }
}
