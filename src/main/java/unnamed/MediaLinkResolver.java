/*
 * Turns a post URL into downloadable media by querying a remote API; the API address and the URL
 * patterns it accepts both come from remote configuration. The pattern list starts empty, so
 * matchesUrl matches nothing until applyRemoteConfig has loaded patterns. parseUrl sends the
 * encoded URL as a postUrl query parameter and turns each entry of the JSON data array into a
 * DownloadItem. A non-200 status, a missing or empty data array, or any thrown error all yield the
 * same empty result with a "not supported" message instead of an exception.
 */
package unnamed;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MediaLinkResolver extends MediaParser
{
    /**
     * The HTTP client is built on first use by the TimeoutHolder initializer and reused for every
     * request.
     */
    public final Lazy lazyClient = LazyKt.lazy(new TimeoutHolder(11));
    public final ArrayList supportedPatterns = new ArrayList<>();
    /**
     * Default endpoint, built by reversing a string literal; remote config may replace it.
     */
    public String apiEndpoint = new StringBuilder().append("daolnwod/moc.emagtanos.redaolnwod-oediv//:sptth").reverse().toString();
    
    @Override
    public final Map getDefaults() {
        return MapsKt.emptyMap();
    }
    
    @Override
    public final void applyRemoteConfig(final boolean refresh) {
        final ArrayList supportedPatterns = this.supportedPatterns;
        final String endpoint = RemoteConfig.getString("api_endpoint");
        // A null or empty api_endpoint keeps the current endpoint.
        if (endpoint != null && endpoint.length() != 0) {
            this.apiEndpoint = endpoint;
        }
        final String supportedUrls = RemoteConfig.getString("supported_urls");
        if (supportedUrls != null) {
            try {
                // supported_urls is read as JSON whose "api" key holds a list of
                // regular-expression strings.
                if (supportedUrls.length() != 0) {
                    final HashMap parseJsonToMap = JsonParser.parseJsonToMap(supportedUrls);
                    if (parseJsonToMap.containsKey("api")) {
                        final List apiPatterns = (List)parseJsonToMap.get("api");
                        // An empty api list leaves the previous patterns in place instead of
                        // clearing them.
                        if (!((Collection)apiPatterns).isEmpty()) {
                            supportedPatterns.clear();
                            final Iterator iterator = apiPatterns.iterator();
                            while (iterator.hasNext()) {
                                // An invalid regex throws here and is swallowed below, leaving
                                // only the patterns compiled before it in the list.
                                supportedPatterns.add(Pattern.compile(String.valueOf(iterator.next())));
                            }
                        }
                    }
                }
            }
            catch (Throwable e) {}
        }
    }
    
    @Override
    public final String getSiteName() {
        return "";
    }
    
    @Override
    public final boolean matchesUrl(final String s) {
        final Iterator iterator = this.supportedPatterns.iterator();
        while (iterator.hasNext()) {
            // matches() needs the whole URL to fit the pattern, not just part of it.
            if (((Pattern)iterator.next()).matcher(s).matches()) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final Object parseUrl(final String s, final Continuation continuation) {
        try {
            final Request.Builder requestBuilder = new Request.Builder();
            // URLEncoder applies form encoding, so a space in the post URL becomes "+".
            requestBuilder.url(this.apiEndpoint + "?postUrl=" + URLEncoder.encode(s, "UTF-8"));
            requestBuilder.header("Content-Type", "application/json;charset=UTF-8");
            final OkHttpClient httpClient = (OkHttpClient)this.lazyClient.getValue();
            final Request request = requestBuilder.build();
            // execute() blocks the calling thread until the response arrives.
            final Response httpResponse = httpClient.newCall(request).execute();
            if (httpResponse.code() != 200) {
                return MediaUtils.createEmptyResult(s, "This link is not supported.");
            }
            final JSONArray optJSONArray = new JSONObject(MediaUtils.readBodyString(httpResponse.body())).optJSONArray("data");
            if (optJSONArray == null || optJSONArray.length() <= 0) {
                return MediaUtils.createEmptyResult(s, "This link is not supported.");
            }
            final ArrayList list = new ArrayList();
            final int length = optJSONArray.length();
            // Each entry overwrites source, so the result carries the mediaSourceFrom of the last
            // array entry.
            String source = "";
            for (int i = 0; i < length; ++i) {
                final Object value = optJSONArray.get(i);
                // An array element that is not a JSON object throws ClassCastException, which ends
                // in the empty result.
                final JSONObject jsonObject = (JSONObject)value;
                source = jsonObject.optString("mediaSourceFrom", "");
                // Missing string fields default to empty, duration and totalLength default to 0,
                // and timestamp defaults to the current time.
                list.add(new DownloadItem(Objects.requireNonNull(jsonObject.optString("key", "")), Objects.requireNonNull(jsonObject.optString("author", "")), Objects.requireNonNull(jsonObject.optString("authorProfileUrl", "")), Objects.requireNonNull(jsonObject.optString("caption", "")), Objects.requireNonNull(jsonObject.optString("source", "")), Objects.requireNonNull(jsonObject.optString("videoUrl", "")), Objects.requireNonNull(jsonObject.optString("audioUrl", "")), Objects.requireNonNull(jsonObject.optString("type", "")), Objects.requireNonNull(jsonObject.optString("qualityLabel", "")), Objects.requireNonNull(jsonObject.optString("resolutionLabel", "")), Objects.requireNonNull(jsonObject.optString("thumbnail", "")), jsonObject.optLong("duration", 0L), jsonObject.optLong("timestamp", System.currentTimeMillis()), jsonObject.optLong("totalLength", 0L), source));
            }
            System.currentTimeMillis();
            return new MediaParseResult(source, s, 0, list, null);
        }
        catch (Throwable e) {}
        return MediaUtils.createEmptyResult(s, "This link is not supported.");
    }
    
    @Override
    public final void release() {
    }
}
