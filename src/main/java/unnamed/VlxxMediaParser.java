/*
 * Extracts downloadable video entries from pages on one site's domains. matchesUrl tests a URL
 * against urlPatterns, and parseUrl fetches the page synchronously with a lazily created OkHttp
 * client and passes the HTML to parseFlashvars. That method reads the page's flashvars block for
 * the video id, license code, thumbnail and every video_url or video_alt_url entry, takes the
 * title from the HTML, and builds one DownloadItem per distinct file URL. When a license code is
 * present, each file URL goes through decodeKvsUrl, which unscrambles a 32-character token in the
 * path. Every failure becomes an empty result carrying a short reason instead of an exception.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.sequences.Sequence;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class VlxxMediaParser extends MediaParser {

    /**
     * Per-instance reference to the static defaultHeaders map, whose entries are appended to every
     * page request.
     */
    public final Map<String, String> headers = defaultHeaders;

    public final Lazy httpClient;

    public VlxxMediaParser() {
        // The OkHttpClient is built on the first getValue call in parseUrl, not when the parser is
        // constructed.
        this.httpClient = LazyKt.lazy(new TimeoutHolder(18));
    }

    @Override
    public final boolean matchesUrl(String url) {
        // matches() needs the whole URL to fit, which is why the site pattern ends in .*; any one
        // pattern suffices.
        Iterator<Pattern> it = urlPatterns.iterator();
        while (it.hasNext()) {
            if (it.next().matcher(url).matches()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object parseUrl(String videoUrl, Continuation continuation) {
        // Any Throwable from the request or from parseFlashvars is logged and returned as an empty
        // result using the exception message, or unknown when it has none.
        try {
            Request.Builder rb = new Request.Builder();
            rb.url(videoUrl);
            rb.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,*/*;q=0.8");
            rb.addHeader("Accept-Language", "en-US,en;q=0.9");
            // addHeader appends, so these follow the fixed Accept headers; currently only a
            // User-Agent is added.
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                rb.addHeader(entry.getKey(), entry.getValue().toString());
            }
            Request request = rb.build();
            OkHttpClient client = (OkHttpClient) this.httpClient.getValue();
            // execute runs the call on the current thread; network and IO exceptions go to the
            // outer catch.
            Response resp = client.newCall(request).execute();
            int code = resp.code();
            String body = MediaUtils.readBodyString(resp.body());
            // An empty body becomes an empty result tagged with the status, e.g. a 404 with no
            // body gives body_empty_404.
            if (body.length() == 0) {
                return MediaUtils.createEmptyResult(videoUrl, "body_empty_" + code);
            }
            {
                final String parseUrlMsg = "VlxxMediaParser parseURL " + videoUrl + " code=" + code + " bodyLen=" + body.length() + " bodyHead=" + StringUtils.take(300, body);
                try {
                    // If DebugLog throws, the message goes to standard output so logging can never
                    // abort parsing; the same fallback recurs below.
                    DebugLog.log(parseUrlMsg);
                } catch (Throwable e) {
                    System.out.println("DEBUG: " + parseUrlMsg);
                }
            }

            MediaParseResult parsed = parseFlashvars(videoUrl, body);
            System.currentTimeMillis();
            return parsed;
        } catch (Throwable e) {
            {
                final String errMsg = "VlxxMediaParser parseURL " + videoUrl + " error : " + e;
                try {
                    DebugLog.log(errMsg);
                } catch (Throwable e2) {
                    System.out.println("DEBUG: " + errMsg);
                }
            }
            String errMsg = e.getMessage();
            if (errMsg == null) {
                errMsg = "unknown";
            }
            return MediaUtils.createEmptyResult(videoUrl, errMsg);
        }
    }

    /**
     * Works only on the given strings, with no network access; returns a result with items or an
     * empty result with a reason code.
     */
    public static MediaParseResult parseFlashvars(String videoUrl, String html) {
        // The rest of the parse reads only this block, except the title and the og:title and
        // og:image fallbacks, which come from the full HTML.
        String flashvars = MediaUtils.extractJsonAfter(html, "flashvars");
        if (flashvars == null) {
            final String msg = "VlxxMediaParser parseSource " + videoUrl + " no 'flashvars' block found in body";
            try {
                DebugLog.log(msg);
            } catch (Throwable e) {
                System.out.println("DEBUG: " + msg);
            }
            return MediaUtils.createEmptyResult(videoUrl, "no_media_found");
        }

        // Video ID — önce flashvars'tan, yoksa URL'den yakala
        String videoId = null;
        // Group 1 is the opening quote and the \1 backreference requires the same closing quote,
        // so the id is group 2.
        MatchResult vidMatch = MatcherSupport.find(flashvarsVideoIdPattern, flashvars);
        if (vidMatch != null) {
            videoId = vidMatch.getGroupValues().get(2);
        }
        if (videoId == null) {
            // Falls back to the page URL; group 1 holds the id of the video-<id> path form.
            MatchResult urlVidMatch = MatcherSupport.find(videoPageIdPattern, videoUrl);
            if (urlVidMatch != null) {
                videoId = urlVidMatch.getGroupValues().get(1);
            }
        }
        if (videoId == null) {
            return MediaUtils.createEmptyResult(videoUrl, "unknown_video_id");
        }

        // License code — URL decode için gerekli
        MatchResult licMatch = MatcherSupport.find(licensePattern, flashvars);
        // Left empty when no license_code is found, which skips unscrambling for every entry.
        String licenseCode = "";
        if (licMatch != null) {
            licenseCode = licMatch.getGroupValues().get(2);
            if (licenseCode == null) {
                licenseCode = "";
            }
        }

        // Title
        MatchResult titleMatch = MatcherSupport.find(titlePattern, html);
        String title;
        // The title pattern has no DOTALL flag, so a title broken across lines does not match, and
        // og:title is used instead, or empty text.
        if (titleMatch != null && (title = titleMatch.getGroupValues().get(1)) != null) {
            // title already extracted
        } else {
            Map<String, String> og = MediaUtils.parseMetaTags(html);
            String fromMeta = og.get("og:title");
            if (fromMeta == null) {
                fromMeta = "";
            }
            title = fromMeta;
        }
        String cleanTitle = MediaUtils.unescapeHtml(title);

        // Thumbnail (preview_url veya og:image)
        MatchResult previewMatch = MatcherSupport.find(previewUrlPattern, flashvars);
        String thumbnail;
        // The thumbnail comes from preview_url in flashvars, else og:image, else an empty string;
        // it is HTML-unescaped when the item is built.
        if (previewMatch != null && (thumbnail = previewMatch.getGroupValues().get(2)) != null) {
            // thumbnail found
        } else {
            Map<String, String> og = MediaUtils.parseMetaTags(html);
            String fromMeta = og.get("og:image");
            if (fromMeta == null) {
                fromMeta = "";
            }
            thumbnail = fromMeta;
        }

        List<DownloadItem> items = new ArrayList<>();
        // Dedupes by the final URL after unscrambling, so two keys resolving to the same file give
        // one item, the first.
        Set<String> seenFileUrls = new HashSet<>();

        Sequence<MatchResult> matches = MatcherSupport.findAll(videoUrlPattern, flashvars);
        Iterator<MatchResult> matchIterator = matches.iterator();
        while (matchIterator.hasNext()) {
            MatchResult m = (MatchResult) matchIterator.next();
            // Group 1 is the key, such as video_url or video_alt_url2, group 2 the quote, and
            // group 3 the raw value.
            String varKey = m.getGroupValues().get(1);
            String fileUrl = MediaUtils.unescapeHtml(m.getGroupValues().get(3));
            // Values without /get_file/ are skipped before any unscrambling.
            if (fileUrl.length() == 0 || !StringUtils.contains(fileUrl, "/get_file/", false)) {
                continue;
            }

            // KVS URL decode
            if (licenseCode.length() > 0) {
                // If unscrambling throws, the error is logged and the raw URL is kept and still
                // turned into an item.
                try {
                    fileUrl = decodeKvsUrl(fileUrl, licenseCode);
                } catch (Throwable decodeErr) {
                    final String errMsg = "VlxxMediaParser kvsGetRealUrl error for " + varKey + " : " + decodeErr;
                    try {
                        DebugLog.log(errMsg);
                    } catch (Throwable e) {
                        System.out.println("DEBUG: " + errMsg);
                    }
                }
            }

            if (fileUrl.length() == 0) continue;

            if (!seenFileUrls.add(fileUrl)) continue;

            // Label hesaplama — flashvars içinde {varKey}_text değerini arıyoruz
            String labelText = "";
            // The key is quoted literally, so for video_alt_url this finds a value such as
            // video_alt_url_text: '720p'.
            Matcher labelMatcher = Pattern.compile(Pattern.quote(varKey) + "_text\\s*:\\s*(['\"])(.*?)\\1").matcher(flashvars);
            MatchResult labelMatch = MatcherSupport.findFrom(labelMatcher, 0, flashvars);
            if (labelMatch != null) {
                String extracted = labelMatch.getGroupValues().get(2);
                labelText = extracted != null ? extracted : "";
            }

            Integer height = -1;
            // The first run of 3 or 4 digits followed by p gives the height, e.g. 'HD 1080p'
            // yields 1080; with no match, height stays -1, quality is SD and resolution is empty.
            MatchResult resMatch = MatcherSupport.find(resolutionPattern, labelText);
            if (resMatch != null) {
                String resStr = resMatch.getGroupValues().get(1);
                if (resStr != null) {
                    Integer parsedNum = StringUtils.toIntOrNull(resStr);
                    if (parsedNum != null) {
                        height = parsedNum;
                    }
                }
            }

            String quality;
            if (height > 0) {
                quality = MediaUtils.getQualityLabel(height);
            } else {
                quality = "SD";
            }

            String resolution = height > 0 ? height + "p" : "";

            // Item ids combine a fixed site prefix, the video id and the key, so entries from one
            // page differ only by key.
            String itemId = "vlxx#" + videoId + "#" + varKey;
            String mime = MediaUtils.guessMimeType(fileUrl);
            // When guessMimeType returns null, video/mp4 is used.
            if (mime == null) {
                mime = "video/mp4";
            }

            items.add(new DownloadItem(
                itemId,
                null,
                null,
                cleanTitle,
                "vlxx",
                fileUrl,
                "",
                mime,
                quality,
                resolution,
                MediaUtils.unescapeHtml(thumbnail),
                0,
                0,
                0,
                videoId
            ));
        }

        // The whole flashvars block is logged to show why no entry survived the filters.
        if (items.isEmpty()) {
            final String msg = "VlxxMediaParser parseSource " + videoUrl + " flashvars found but no video_url/video_alt_url entries resolved: " + flashvars;
            try {
                DebugLog.log(msg);
            } catch (Throwable e) {
                System.out.println("DEBUG: " + msg);
            }
            String msg2 = "no_media_found";
            return MediaUtils.createEmptyResult(videoUrl, msg2);
        }

        System.currentTimeMillis();
        return new MediaParseResult(videoId, videoUrl, 0, items, null);
    }

    /**
     * Unscrambles a 32-character token in URLs of the form function/0/<scheme>://<host>/<path>;
     * any URL that does not fit is returned unchanged, and the query string is carried over as is.
     */
    public static String decodeKvsUrl(String url, String licenseCode) {
        String str = "function/0/";
        String originalUrl = url;
        if (!StringUtils.startsWith(url, str, false)) {
            return originalUrl;
        }
        String urlPart = url.substring(str.length());
        int protoEnd = StringUtils.indexOf(urlPart, "://", 0, false);
        if (protoEnd < 0) {
            return originalUrl;
        }
        int pathStart = StringUtils.indexOf(urlPart, '/', protoEnd + 3, false);
        if (pathStart < 0) {
            return originalUrl;
        }
        String host = urlPart.substring(0, pathStart);
        String pathPart = urlPart.substring(pathStart);

        int queryStart = StringUtils.indexOf(pathPart, '?', 0, false);
        String queryPart = queryStart >= 0 ? pathPart.substring(queryStart) : "";
        String pathPartNoQuery = queryStart >= 0 ? pathPart.substring(0, queryStart) : pathPart;

        List<String> pathSegments = CollectionsKt.toMutableList((Collection) StringUtils.split(pathPartNoQuery, new String[]{"/"}));

        // The fourth split segment must hold at least 32 characters; only its first 32 are
        // shuffled, and the rest are appended unchanged.
        if (pathSegments.size() <= 3 || pathSegments.get(3).length() < 32) {
            return originalUrl;
        }

        String token = pathSegments.get(3);
        String tokenPrefix = token.substring(0, 32);
        String tokenSuffix = token.substring(32);

        String lic = licenseCode;
        String lic2 = StringUtils.replace(lic, "$", "", false);

        ArrayList<Integer> licenseNums = new ArrayList(lic2.length());
        int li = 0;
        while (li < lic2.length()) {
            licenseNums.add(Integer.valueOf(lic2.charAt(li) - '0'));
            li++;
        }

        String lic3 = StringUtils.replace(lic2, "0", "1", false);
        int mid = lic3.length() / 2;
        // Zeros become ones only for these two numbers, while licenseNums keeps the raw digits.
        // For example, license $123456 gives digits 123456 and mid 3; 1234 minus 456 is 778, and
        // times 4 gives 3112, which is cut to at most mid+1 digits.
        long num1 = Long.parseLong(lic3.substring(0, mid + 1));
        long num2 = Long.parseLong(lic3.substring(mid));
        long multiplier = 4L;

        String resultDigits = String.valueOf(Math.abs(num1 - num2) * multiplier);
        if (resultDigits.length() > mid + 1) {
            resultDigits = resultDigits.substring(0, mid + 1);
        }

        ArrayList<Integer> digitSums = new ArrayList();
        int charPos = 0;
        int arrayPos = 0;
        while (charPos < resultDigits.length()) {
            char c = resultDigits.charAt(charPos);
            int resultDigit = c - '0';
            int i = 0;
            // Each result digit is added to the four license digits starting at its own position,
            // mod 10, padding with 0 past the end: digit 3 with 1,2,3,4 gives shifts 4,5,6,7.
            while (i < (multiplier)) {
                Integer sumValue;
                if ((arrayPos + i) < licenseNums.size()) {
                    sumValue = licenseNums.get(arrayPos + i);
                } else {
                    sumValue = 0;
                }
                digitSums.add(Integer.valueOf((resultDigit + sumValue) % 10));
                i++;
            }
            charPos++;
            arrayPos = arrayPos + 1;
        }
        int[] shifts = CollectionsKt.toIntArray(digitSums);

        int[] indices = new int[32];
        int arrayPos2 = 0;
        while (arrayPos2 < 32) {
            indices[arrayPos2] = arrayPos2;
            arrayPos2++;
        }

        // Shuffle the 32 positions from the back, driven by the running shift total
        int shiftTotal = 0;
        int i = 31;
        while (i >= 0) {
            int shift;
            // Positions beyond the shift list add 0. With 3112, the 16 shifts leave positions 31
            // to 16 in place, and position 15 adds 2, swapping 15 with 17.
            if (i >= 0 && i < shifts.length) {
                shift = shifts[i];
            } else {
                shift = 0;
            }
            shiftTotal = shiftTotal + shift;
            int sum = i + shiftTotal;

            int index1 = sum % 32;
            // bring a negative remainder back into 0..31
            index1 = index1 + (((index1 ^ 0x20) & (-index1 | index1)) >> 31 & 0x20);

            int tmp = indices[i];
            indices[i] = indices[index1];
            indices[index1] = tmp;

            i--;
        }

        StringBuilder sb2 = new StringBuilder();
        int sb2Index = 0;
        while (sb2Index < 32) {
            // Output position k takes the token character at indices[k].
            sb2.append(tokenPrefix.charAt(indices[sb2Index]));
            sb2Index++;
        }
        pathSegments.set(3, sb2.toString() + tokenSuffix);
        String joined = CollectionsKt.joinToString((Iterable) pathSegments, "/", "", "", -1, "...", null);
        return host + joined + queryPart;
    }

    @Override public final String getSiteName() { return "vlxx"; }
    /**
     * Returns a new empty map on every call.
     */
    @Override public final Map getDefaults() { return new HashMap(); }
    @Override public final void release() {}
    @Override public final void applyRemoteConfig(boolean enable) { ArrayList cfg = RemoteConfig.entries; /* no-op */ }

    static {
        Pattern[] patterns = new Pattern[1];
        // Case-insensitive, http or https, at most one subdomain label, and only the listed
        // top-level domains.
        Pattern pattern = Pattern.compile("(?i)https?://([a-zA-Z0-9-]+\\.)?vlxx\\.(tv|show|net|xyz|rip)/.*");
        patterns[0] = pattern;
        urlPatterns = CollectionsKt.arrayListOf(patterns);

        videoPageIdPattern = new Regex("(?i)vlxx\\.[a-z]{2,4}/(?:video-([a-z0-9]+)|video/[^/]+/(\\d+))");

        flashvarsVideoIdPattern = new Regex("video_id\\s*:\\s*(['\"])(.*?)\\1");

        licensePattern = new Regex("license_code\\s*:\\s*(['\"])(.*?)\\1");

        previewUrlPattern = new Regex("preview_url\\s*:\\s*(['\"])(.*?)\\1");

        titlePattern = new Regex("<(?:h1|title)[^>]*>(?:Video: )?(.*?)</(?:h1|title)>");

        // Matches video_url, video_alt_url and numbered alt keys; \2 requires the closing quote to
        // equal the opening one.
        videoUrlPattern = new Regex("(video_(?:url|alt_url\\d*))\\s*:\\s*(['\"])(.*?)\\2");

        resolutionPattern = new Regex("(\\d{3,4})p");
    }

    public static final ArrayList<Pattern> urlPatterns;

    public static final Regex videoPageIdPattern;

    public static final Regex flashvarsVideoIdPattern;

    public static final Regex licensePattern;

    public static final Regex previewUrlPattern;

    public static final Regex titlePattern;

    public static final Regex videoUrlPattern;

    public static final Regex resolutionPattern;

    /**
     * Set during class initialisation, before any constructor copies the reference into headers.
     */
    public static final Map defaultHeaders = MapsKt.mapOf(
            new Pair("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/93.0.4577.82 Safari/537.36 Edg/93.0.961.52")
    );

}
