/*
 * Holds fixed ad and link-matching settings, all built once in the static initializer. It covers
 * layout view ids per ad placement, two positional sets of ad unit settings, and per-platform
 * on/off flags kept both as a map and as JSON text. It also holds host-keyed lists of URL regexes.
 * The regex map is serialized into a JSON string at class load so callers can read either form. A
 * JSONException during that step is rethrown unchecked, which makes initialization of the class
 * fail.
 */
package unnamed;

import com.all.social.video.downloader.R;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdConfig {

    /**
     * Keyed by placement name; three placements share the same media and options view ids, while
     * the other three carry 0 for both.
     */
    public static final Map<String, AdViewIds> placementViewIds;
    /**
     * Six maps passed to AdConfigSet by position, so which slot means what is decided by that
     * class; entries with ids_waterfall add lists of further unit ids beside the main id.
     */
    public static final AdConfigSet primaryAdConfig;
    /**
     * Same six-slot shape as the primary set, but none of its maps carries an ids_waterfall list,
     * and the last two slots hold the same id.
     */
    public static final AdConfigSet secondaryAdConfig;
    /**
     * Holds only two entries while platformsJson lists many more; the two are separate values and
     * nothing here keeps them in step.
     */
    public static final Map<String, Boolean> platformEnabled;
    public static final String platformsJson;
    public static final Map<String, List<String>> urlPatterns;
    public static final String urlPatternsJson;

    static {
        placementViewIds = MapsKt.mapOf(TuplesKt.to("home", new AdViewIds(R.id.ad_media, R.id.ad_options_view)), TuplesKt.to("download_history", new AdViewIds(R.id.ad_media, R.id.ad_options_view)), TuplesKt.to("select_language", new AdViewIds(R.id.ad_media, R.id.ad_options_view)), TuplesKt.to("quit_app", new AdViewIds(0, 0)), TuplesKt.to("onboarding1", new AdViewIds(0, 0)), TuplesKt.to("onboarding2", new AdViewIds(0, 0)));
        primaryAdConfig = new AdConfigSet(MapsKt.mapOf(TuplesKt.to("id", "YOUR_AD_UNIT_ID_1"), TuplesKt.to("size", "adaptive"), TuplesKt.to("ids_waterfall", CollectionsKt.listOf(new String[]{"YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_3", "YOUR_AD_UNIT_ID_4"}))), MapsKt.mapOf(TuplesKt.to("id", "YOUR_AD_UNIT_ID_5"), TuplesKt.to("ids_waterfall", CollectionsKt.listOf(new String[]{"YOUR_AD_UNIT_ID_6", "YOUR_AD_UNIT_ID_7", "YOUR_AD_UNIT_ID_8"}))), MapsKt.mapOf(TuplesKt.to("id", "YOUR_AD_UNIT_ID_9"), TuplesKt.to("min_app_open", 0), TuplesKt.to("diff_app_enter", 2), TuplesKt.to("diff_show_time", 30000), TuplesKt.to("interval_show_with_interstitial", 10000)), MapsKt.mapOf(TuplesKt.to("id", "YOUR_AD_UNIT_ID_10"), TuplesKt.to("enable", Boolean.TRUE), TuplesKt.to("interval_show", 15000), TuplesKt.to("interval_show_with_app_open", 10000), TuplesKt.to("interval_show_resume", 60000), TuplesKt.to("min_app_open", 0), TuplesKt.to("min_download_count", 0), TuplesKt.to("ids_waterfall", CollectionsKt.listOf(new String[]{"YOUR_AD_UNIT_ID_11", "YOUR_AD_UNIT_ID_12", "YOUR_AD_UNIT_ID_13"}))), MapsKt.mapOf(TuplesKt.to("id", "YOUR_AD_UNIT_ID_14"), TuplesKt.to("ids_waterfall", CollectionsKt.listOf(new String[]{"YOUR_AD_UNIT_ID_15", "YOUR_AD_UNIT_ID_16", "YOUR_AD_UNIT_ID_17"}))), MapsKt.mapOf(TuplesKt.to("id", "YOUR_AD_UNIT_ID_18")));
        secondaryAdConfig = new AdConfigSet(MapsKt.mapOf(TuplesKt.to("id", "YOUR_AD_UNIT_ID_19"), TuplesKt.to("size", "adaptive")), MapsKt.mapOf(TuplesKt.to("id", "YOUR_AD_UNIT_ID_20")), MapsKt.mapOf(TuplesKt.to("id", "YOUR_AD_UNIT_ID_21"), TuplesKt.to("min_app_open", 0), TuplesKt.to("diff_app_enter", 2), TuplesKt.to("diff_show_time", 30000), TuplesKt.to("interval_show_with_interstitial", 10000)), MapsKt.mapOf(TuplesKt.to("id", "YOUR_AD_UNIT_ID_22"), TuplesKt.to("enable", Boolean.TRUE), TuplesKt.to("interval_show", 15000), TuplesKt.to("interval_show_with_app_open", 10000), TuplesKt.to("interval_show_resume", 60000), TuplesKt.to("min_app_open", 0), TuplesKt.to("min_download_count", 0)), MapsKt.mapOf(TuplesKt.to("id", "YOUR_AD_UNIT_ID_23")), MapsKt.mapOf(TuplesKt.to("id", "YOUR_AD_UNIT_ID_23")));
        platformEnabled = MapsKt.mapOf(TuplesKt.to("facebook", Boolean.TRUE), TuplesKt.to("instagram", Boolean.TRUE));
        platformsJson = "{\n  \"facebook\": true,\n  \"twitter\": true,\n  \"tiktok\": true,\n  \"instagram\": true,\n  \"threads\": true,\n  \"dailymotion\": false,\n  \"pornhub\": false,\n  \"xvideos\": false,\n  \"vimeo\": false,\n  \"reddit\": true,\n  \"xnxx\": false,\n  \"xhamster\": false,\n  \"vlxx\": false,\n  \"redgifs\": false,\n  \"soundcloud\": true,\n  \"snapchat\": true,\n  \"telegram\": true,\n  \"pinterest\": true,\n  \"twitch\": true,\n  \"capcut\": true,\n  \"likee\": true,\n  \"moj\": true,\n  \"linkedin\": true\n}";
        urlPatterns = MapsKt.mapOf(TuplesKt.to("spotify.com", CollectionsKt.listOf(new String[]{"(?i)https?://([^/]*\\.)?spotify\\.com/.*", "(?i)https?://([^/]*\\.)?spotify\\.link/.*", "(?i)https?://([^/]*\\.)?spoti\\.fi/.*"})), TuplesKt.to("youtube.com", CollectionsKt.listOf(new String[]{"(?i)https?://([^/]*\\.)?youtube\\.com/.*", "(?i)https?://([^/]*\\.)?youtube-nocookie\\.com/.*", "(?i)https?://([^/]*\\.)?youtu\\.be/.*", "(?i)https?://([^/]*\\.)?music\\.youtube\\.com/.*", "(?i)https?://([^/]*\\.)?m\\.youtube\\.com/.*"})));
        JSONObject json = new JSONObject();
        try {
            // Each host becomes a key whose value is a JSON array of its pattern strings.
            for (Map.Entry<String, List<String>> entry : urlPatterns.entrySet()) {
                json.put(entry.getKey(), new JSONArray((Collection<?>) entry.getValue()));
            }
        } catch (JSONException e) {
            // JSONException is checked and a static initializer cannot throw it, so sneakyThrow
            // rethrows it as is; the throw keyword only satisfies the compiler, because
            // sneakyThrow never returns.
            throw AdConfig.<RuntimeException>sneakyThrow(e);
        }
        String patternsJson = json.toString();
        // getClass() serves only to throw NullPointerException if the string were null before it
        // is stored.
        patternsJson.getClass();
        urlPatternsJson = patternsJson;
    }

    // Rethrows a checked exception unchanged from the static initializer.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original checked exception propagates
        // without wrapping.
        throw (T) thrown;
    }
}
