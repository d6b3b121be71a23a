/*
 * Recognises Vimeo page URLs and turns one into downloadable streams. parseUrl pulls a numeric
 * video ID from the URL, fetches the page with browser-like headers through fetchBody, and asks
 * findVideoConfig for a player config JSON, which it tries to find through a chain of inline and
 * fetched fallbacks. buildMedia then reads title, author, duration and thumbnail from that JSON
 * and builds DownloadItems: progressive files first, else renditions parsed from an HLS master
 * playlist, else the master URL itself. Every request goes through one lazily created OkHttp
 * client, and failures become empty results carrying a reason string rather than exceptions.
 */
package unnamed;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VimeoMediaParser extends MediaParser {

    /**
     * Filled by the static initializer with one case-insensitive pattern; matchesUrl needs a
     * whole-URL match against it.
     */
    public static final ArrayList<Pattern> URL_PATTERNS;

    /**
     * Built on the first getValue call in fetchBody or in the playlist fetch, then shared by every
     * later request of this instance.
     */
    public final Lazy httpClient;

    /**
     * Static fields are initialized before any instance exists, so this refers to the filled map
     * despite being declared above it; fetchBody adds each entry to every page request after the
     * Referer header.
     */
    public final Map<String, String> headers = DEFAULT_HEADERS;

    public static final Map<String, String> DEFAULT_HEADERS = MapsKt.mapOf(new Pair("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/93.0.4577.82 Safari/537.36 Edg/93.0.961.52"), new Pair("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,*/*;q=0.8"), new Pair("Accept-Language", "en-US,en;q=0.9"));

    /**
     * Group 1 is a run of six or more digits after "vimeo.com/" and an optional path; the greedy
     * path part makes the last qualifying segment win, e.g. "vimeo.com/channels/x/123456789" gives
     * "123456789". A five-digit ID does not match, and parseUrl then returns "unknown_video_id".
     */
    public static final Regex VIDEO_ID_PATTERN = new Regex("(?i)vimeo\\.com/(?:.*/)?(\\d{6,})");

    /**
     * The whole match (group 0) is used, with an optional scheme and "//" prefix and an optional
     * query that stops at a quote, whitespace or angle bracket.
     */
    public static final Regex PLAYER_URL_PATTERN = new Regex("(?i)(?:https?:)?(?://)?player\\.vimeo\\.com/video/\\d+(?:\\?[^\"'\\s<>]*)?");

    /**
     * Group 1 is the attribute value, which findVideoConfig HTML-unescapes before fetching it as
     * JSON.
     */
    public static final Regex CONFIG_URL_PATTERN = new Regex("data-config-url=\"([^\"]+)\"");

    /**
     * Marks an inline clip or title page config object whose player.config_url findVideoConfig
     * fetches.
     */
    public static final Regex CLIP_CONFIG_PATTERN = new Regex("vimeo\\.(?:clip|vod_title)_page_config\\s*=");

    /**
     * The word boundary also lets this match right after a dot, so text such as "vimeo.config ="
     * matches here too.
     */
    public static final Regex PLAYER_CONFIG_PATTERN = new Regex("\\b(?:playerC|c)onfig\\s*=");

    /**
     * Used only by findVideoConfig's sixth step, which parses the inline object directly.
     */
    public static final Regex VIMEO_CONFIG_PATTERN = new Regex("vimeo\\.config\\s*=");

    /**
     * Group 1 is the JSON string value, whose escaped "\/" sequences are turned back into slashes
     * before fetching.
     */
    public static final Regex CONFIG_URL_JSON_PATTERN = new Regex("\"config_url\"\\s*:\\s*\"([^\"]+)\"");

    /**
     * Uses matches(), so the pattern must cover the whole URL; the first matching pattern returns
     * true.
     */
    @Override
    public final boolean matchesUrl(String url) {
        Iterator<Pattern> it = URL_PATTERNS.iterator();
        while (it.hasNext()) {
            if (it.next().matcher(url).matches()) {
                return true;
            }
        }
        return false;
    }

    public VimeoMediaParser() {
        this.httpClient = LazyKt.lazy(new TimeoutHolder(17));
    }

    @Override
    public final String getSiteName() {
        return "vimeo";
    }

    @Override
    public final Map<String, Object> getDefaults() {
        return new HashMap();
    }

    @Override
    public final void applyRemoteConfig(boolean enabled) {
        ArrayList entries = RemoteConfig.entries;
    }

    /**
     * The continuation is not used: the work runs on the calling thread and blocks on network I/O.
     * Any Throwable, including one from buildMedia, becomes an empty result whose reason is the
     * exception message, or "unknown" when the message is null.
     */
    @Override
    public final Object parseUrl(String url, Continuation continuation) {
        try {
            MatchResult idMatch = MatcherSupport.find(VIDEO_ID_PATTERN, url);
            String videoId;
            if (idMatch != null) {
                videoId = (String) idMatch.getGroupValues().get(1);
            } else {
                videoId = null;
            }
            // Without an ID no network request is made.
            if (videoId == null) {
                return MediaUtils.createEmptyResult(url, "unknown_video_id");
            }
            // The page is its own Referer; fetchBody returns null for an empty body or an error,
            // and both lead to "no_media_found".
            String html = fetchBody(url, url);
            if (html != null && html.length() != 0) {
                JSONObject config = findVideoConfig(url, videoId, html);
                if (config == null) {
                    return MediaUtils.createEmptyResult(url, "no_media_found");
                }
                MediaParseResult result = buildMedia(videoId, url, config);
                System.currentTimeMillis();
                return result;
            }
            return MediaUtils.createEmptyResult(url, "no_media_found");
        } catch (Throwable th) {
            String message = "VimeoMediaParser parseURL " + url + " error : " + th;
            // If DebugLog itself throws, the message goes to standard output instead; the same
            // two-step logging is repeated throughout this class.
            try {
                DebugLog.log(message);
            } catch (Throwable unused) {
                System.out.println("DEBUG: ".concat(message));
            }
            String error = th.getMessage();
            return MediaUtils.createEmptyResult(url, error == null ? "unknown" : error);
        }
    }

    /**
     * Sends a GET with the given Referer plus the default browser headers and returns the body
     * text. It returns null rather than an empty string, and any failure, including a null body,
     * is logged and also yields null.
     */
    public final String fetchBody(String url, String referer) {
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.addHeader("Referer", referer);
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue().toString());
            }
            Request request = requestBuilder.build();
            OkHttpClient client = (OkHttpClient) this.httpClient.getValue();
            Response response = client.newCall(request).execute();
            String body = MediaUtils.readBodyString(response.body());
            if (body.length() != 0) {
                return body;
            }
        } catch (Throwable th) {
            String message = "VimeoMediaParser fetchBody " + url + " error : " + th;
            try {
                DebugLog.log(message);
            } catch (Throwable unused) {
                System.out.println("DEBUG: ".concat(message));
            }
        }
        return null;
    }

    @Override
    public final void release() {
    }

    /**
     * Builds the result from the config JSON. A missing "video" object is replaced by an empty
     * one, so every opt call below just falls back to its default. Streams come from progressive
     * files; only when there are none does it try HLS. seenUrls is shared by both stages, so no
     * URL is added twice.
     */
    public final MediaParseResult buildMedia(String videoId, String url, JSONObject config) {
        JSONObject video = config.optJSONObject("video");
        if (video == null) {
            video = new JSONObject();
        }
        JSONObject request = config.optJSONObject("request");
        String title = video.optString("title", "");
        JSONObject owner = video.optJSONObject("owner");
        String author;
        // Without an owner the author is the empty string.
        if (owner == null || (author = owner.optString("name", "")) == null) {
            author = "";
        }
        String avatar;
        // The avatar prefers "img" and falls back to "img_2x"; with no owner it becomes null and
        // is then normalized as "".
        if (owner != null && (avatar = owner.optString("img", "")) != null) {
            if (avatar.length() == 0) {
                avatar = owner.optString("img_2x", "");
            }
        } else {
            avatar = null;
        }
        String authorAvatar = normalizeThumbnailUrl(avatar == null ? "" : avatar);
        // The config gives seconds and the item carries milliseconds, e.g. 95 becomes 95000; a
        // missing duration gives 0.
        long duration = video.optLong("duration", 0L) * 1000L;
        // The thumbnail chain is thumbnail_url, then thumbnail, then the best entry of "thumbs"
        // overriding both, then thumbnail_url_with_play_button if still empty.
        String thumbnailUrl = video.optString("thumbnail_url", "");
        if (thumbnailUrl.length() == 0) {
            thumbnailUrl = video.optString("thumbnail", "");
        }
        String thumbnail = normalizeThumbnailUrl(thumbnailUrl);
        JSONObject thumbs = video.optJSONObject("thumbs");
        if (thumbs != null) {
            // the largest numeric key wins, "base" ranks just above unknown keys
            Iterator<String> keys = thumbs.keys();
            // Starting at -1 means any non-empty candidate, even with size 0, gets picked.
            int bestSize = -1;
            String bestThumb = "";
            while (keys.hasNext()) {
                String key = keys.next();
                String candidate = normalizeThumbnailUrl(thumbs.optString(key, ""));
                if (candidate.length() == 0) {
                    continue;
                }
                Integer parsedSize = StringUtils.toIntOrNull(key);
                int size;
                if (parsedSize != null) {
                    size = parsedSize;
                } else if (key.equalsIgnoreCase("base")) {
                    size = 1;
                } else {
                    size = 0;
                }
                // The >= sends ties to the key iterated later; e.g. keys "640", "base" and "1280"
                // rank 640, 1 and 1280, so the "1280" URL wins.
                if (size >= bestSize) {
                    bestSize = size;
                    bestThumb = candidate;
                }
            }
            if (bestThumb.length() > 0) {
                thumbnail = bestThumb;
            }
        }
        if (thumbnail.length() == 0) {
            thumbnail = normalizeThumbnailUrl(video.optString("thumbnail_url_with_play_button", ""));
        }
        // Files are read from video.files first and from request.files only when that is absent.
        JSONObject files = video.optJSONObject("files");
        if (files == null) {
            if (request != null) {
                files = request.optJSONObject("files");
            } else {
                files = null;
            }
        }
        JSONArray progressive;
        if (files != null) {
            progressive = files.optJSONArray("progressive");
        } else {
            progressive = null;
        }
        ArrayList<DownloadItem> streams = new ArrayList<>();
        HashSet<String> seenUrls = new HashSet<>();
        if (progressive != null) {
            int length = progressive.length();
            for (int index = 0; index < length; index++) {
                JSONObject file = progressive.optJSONObject(index);
                if (file != null) {
                    String fileUrl = file.optString("url", "");
                    // seenUrls.add returns false for a URL already seen, so a duplicate or empty
                    // URL is skipped.
                    if (fileUrl.length() != 0 && seenUrls.add(fileUrl)) {
                        int height = file.optInt("height", 0);
                        String quality = file.optString("quality", "");
                        String resolution;
                        // A height of 720 gives resolution "720p" and the label from
                        // getQualityLabel(720); a missing height falls back to the raw quality
                        // string and the label "SD".
                        if (height > 0) {
                            resolution = height + "p";
                        } else {
                            resolution = quality;
                        }
                        String qualityLabel;
                        if (height > 0) {
                            qualityLabel = MediaUtils.getQualityLabel(height);
                        } else {
                            qualityLabel = "SD";
                        }
                        // An empty quality is replaced by the current stream count, e.g. the third
                        // stream becomes "vimeo#<id>#2".
                        if (quality.length() == 0) {
                            quality = String.valueOf(streams.size());
                        }
                        String streamId = "vimeo#" + videoId + "#" + quality;
                        // The MIME type is guessed from the URL, with video/mp4 as the default.
                        String mimeType = MediaUtils.guessMimeType(fileUrl);
                        if (mimeType == null) {
                            mimeType = "video/mp4";
                        }
                        streams.add(new DownloadItem(streamId, author, authorAvatar, title, "vimeo", fileUrl, "", mimeType, qualityLabel, resolution, thumbnail, duration, 0L, 0L, videoId));
                    }
                }
            }
        }
        if (streams.isEmpty()) {
            // no progressive files: look for an HLS master playlist, default CDN first
            String masterUrl;
            // Each path through this labeled block assigns masterUrl, and break findMaster leaves
            // as soon as a URL is found.
            findMaster:
            {
                if (files != null) {
                    JSONObject hls = files.optJSONObject("hls");
                    if (hls != null) {
                        JSONObject cdns = hls.optJSONObject("cdns");
                        if (cdns == null) {
                            masterUrl = null;
                        } else {
                            String defaultCdn = hls.optString("default_cdn", "");
                            JSONObject defaultEntry;
                            // The CDN named by default_cdn is tried first; its avc_url is
                            // preferred over its url.
                            if (defaultCdn.length() > 0) {
                                defaultEntry = cdns.optJSONObject(defaultCdn);
                            } else {
                                defaultEntry = null;
                            }
                            if (defaultEntry != null) {
                                String cdnUrl = defaultEntry.optString("avc_url", "");
                                if (cdnUrl.length() == 0) {
                                    cdnUrl = defaultEntry.optString("url", "");
                                }
                                if (cdnUrl.length() == 0) {
                                    cdnUrl = null;
                                }
                                if (cdnUrl != null) {
                                    // Escaped "\/" sequences are turned into "/" and HTML entities
                                    // are decoded before the URL is used.
                                    masterUrl = MediaUtils.unescapeHtml(StringUtils.replace(cdnUrl, "\\/", "/", false));
                                    break findMaster;
                                }
                            }
                            // When the default entry is absent or has no URL, the CDN entries are
                            // scanned in iteration order and the first with avc_url or url wins.
                            Iterator<String> cdnKeys = cdns.keys();
                            while (cdnKeys.hasNext()) {
                                JSONObject cdn = cdns.optJSONObject(cdnKeys.next());
                                if (cdn == null) {
                                    continue;
                                }
                                String cdnUrl = cdn.optString("avc_url", "");
                                if (cdnUrl.length() == 0) {
                                    cdnUrl = cdn.optString("url", "");
                                }
                                if (cdnUrl.length() > 0) {
                                    masterUrl = MediaUtils.unescapeHtml(StringUtils.replace(cdnUrl, "\\/", "/", false));
                                    break findMaster;
                                }
                            }
                            masterUrl = null;
                        }
                    } else {
                        masterUrl = null;
                    }
                } else {
                    masterUrl = null;
                }
            }
            // The playlist request uses its own fixed headers, with a site Referer and Origin,
            // instead of the default page headers.
            if (masterUrl != null && masterUrl.length() != 0) {
                String playlist;
                try {
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(masterUrl);
                    requestBuilder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/93.0.4577.82 Safari/537.36 Edg/93.0.961.52");
                    requestBuilder.addHeader("Accept", "*/*");
                    requestBuilder.addHeader("Referer", "https://vimeo.com/");
                    requestBuilder.addHeader("Origin", "https://vimeo.com");
                    Request playlistRequest = requestBuilder.build();
                    OkHttpClient client = (OkHttpClient) this.httpClient.getValue();
                    Response response = client.newCall(playlistRequest).execute();
                    playlist = MediaUtils.readBodyString(response.body());
                    // A body without "#EXTM3U" is treated as no playlist, just like a failed
                    // request.
                    if (!StringUtils.contains(playlist, "#EXTM3U", false)) {
                        playlist = null;
                    }
                } catch (Throwable th) {
                    String message = "VimeoMediaParser fetchM3u8 error: " + th;
                    try {
                        DebugLog.log(message);
                    } catch (Throwable unused) {
                        System.out.println("DEBUG: ".concat(message));
                    }
                    playlist = null;
                }
                List renditions;
                // An absent playlist, or one without any stream-inf tag, gives no renditions and
                // leads to the master-URL fallback below.
                if (playlist == null) {
                    renditions = CollectionsKt.emptyList();
                } else if (!StringUtils.contains(playlist, "#EXT-X-STREAM-INF", true)) {
                    renditions = CollectionsKt.emptyList();
                } else {
                    Iterable<RegexOption> flags = SetsKt.setOf(RegexOption.IGNORE_CASE);
                    int flagBits = 0;
                    for (RegexOption flag : flags) {
                        flagBits |= flag.getValue();
                    }
                    // case-insensitive matching also gets unicode case folding
                    Pattern audioPattern = Pattern.compile("#EXT-X-MEDIA:[^\\n]*TYPE=AUDIO[^\\n]*URI=\"([^\"]+)\"",
                            (flagBits & 2) != 0 ? flagBits | 0x40 : flagBits);
                    Matcher audioMatcher = audioPattern.matcher(playlist);
                    // Only the first audio EXT-X-MEDIA entry is used; its URI is resolved against
                    // the master URL and shared by every rendition.
                    MatchResult audioMatch = MatcherSupport.findFrom(audioMatcher, 0, playlist);
                    String audioUrl = audioMatch != null ? resolveUrl(masterUrl, (String) audioMatch.getGroupValues().get(1)) : null;
                    ArrayList<HlsVariant> variants = new ArrayList<>();
                    // The lines are copied into a list so the loop can look ahead by index to the
                    // URI line after each tag.
                    Iterator lineIterator = StringsKt.lineSequence(playlist).iterator();
                    List lines;
                    if (!lineIterator.hasNext()) {
                        lines = CollectionsKt.emptyList();
                    } else {
                        Object first = lineIterator.next();
                        if (!lineIterator.hasNext()) {
                            lines = CollectionsKt.listOf(first);
                        } else {
                            ArrayList allLines = new ArrayList<>();
                            allLines.add(first);
                            while (lineIterator.hasNext()) {
                                allLines.add(lineIterator.next());
                            }
                            lines = allLines;
                        }
                    }
                    for (int lineIndex = 0; lineIndex < lines.size(); lineIndex++) {
                        String line = StringUtils.trim((String) lines.get(lineIndex)).toString();
                        if (StringUtils.startsWith(line, "#EXT-X-STREAM-INF", true)) {
                            // The flag value 66 is CASE_INSENSITIVE | UNICODE_CASE. For example
                            // "RESOLUTION=1920x1080,BANDWIDTH=5000000" gives height 1080 and
                            // bandwidth 5000000; a missing or non-numeric attribute gives 0.
                            Pattern resolutionPattern = Pattern.compile("RESOLUTION=\\d+x(\\d+)", 66);
                            Matcher resolutionMatcher = resolutionPattern.matcher(line);
                            MatchResult resolutionMatch = MatcherSupport.findFrom(resolutionMatcher, 0, line);
                            String heightText;
                            Integer parsedHeight;
                            int height;
                            if (resolutionMatch != null && (heightText = (String) resolutionMatch.getGroupValues().get(1)) != null
                                    && (parsedHeight = StringUtils.toIntOrNull(heightText)) != null) {
                                height = parsedHeight;
                            } else {
                                height = 0;
                            }
                            Pattern bandwidthPattern = Pattern.compile("BANDWIDTH=(\\d+)", 66);
                            Matcher bandwidthMatcher = bandwidthPattern.matcher(line);
                            MatchResult bandwidthMatch = MatcherSupport.findFrom(bandwidthMatcher, 0, line);
                            String bandwidthText;
                            Integer parsedBandwidth;
                            int bandwidth;
                            if (bandwidthMatch != null && (bandwidthText = (String) bandwidthMatch.getGroupValues().get(1)) != null
                                    && (parsedBandwidth = StringUtils.toIntOrNull(bandwidthText)) != null) {
                                bandwidth = parsedBandwidth;
                            } else {
                                bandwidth = 0;
                            }
                            // the variant URI is on the line after its tag
                            int nextIndex = lineIndex + 1;
                            String nextLine = (String) CollectionsKt.getOrNull(lines, nextIndex);
                            String uriLine;
                            if (nextLine != null) {
                                uriLine = StringUtils.trim(nextLine).toString();
                            } else {
                                uriLine = null;
                            }
                            if (uriLine == null) {
                                uriLine = "";
                            }
                            // The URI line must be non-empty and not a tag. Anything after '#' is
                            // dropped and a relative URI is resolved against the master URL; the
                            // consumed line is then skipped. If the next line is a tag, no variant
                            // is added and that line is examined normally.
                            if (uriLine.length() > 0 && !StringUtils.startsWith(uriLine, "#", false)) {
                                String variantUrl = resolveUrl(masterUrl, StringUtils.substringBefore(uriLine, "#"));
                                variants.add(new HlsVariant(variantUrl, height, String.valueOf(bandwidth)));
                                lineIndex = nextIndex;
                            }
                        }
                    }
                    // prefer variants up to 1080p, otherwise use all of them
                    ArrayList capped = new ArrayList<>();
                    int size = variants.size();
                    int position = 0;
                    while (position < size) {
                        Object variant = variants.get(position);
                        position++;
                        int variantHeight = ((HlsVariant) variant).getHeight();
                        // Height 0 means no RESOLUTION was found, so such variants are left out;
                        // e.g. heights 2160, 1080, 720 and 0 keep only 1080 and 720.
                        if (1 <= variantHeight && variantHeight < 1081) {
                            capped.add(variant);
                        }
                    }
                    VariantComparator byHeight = new VariantComparator(21);
                    Collection sortedCapped = (Collection) CollectionsKt.sortedWith(capped, new WrappedComparator(byHeight, 5));
                    // When no variant falls in 1 to 1080, every variant is ordered with a
                    // different VariantComparator instead.
                    Iterable ordered = (Iterable) (List) (sortedCapped.isEmpty()
                            ? CollectionsKt.sortedWith(variants, new VariantComparator(22)) : sortedCapped);
                    int capacity = CollectionsKt.collectionSizeOrDefault(ordered, 10);
                    ArrayList renditionList = new ArrayList<>(capacity);
                    for (HlsVariant variant : (Iterable<HlsVariant>) ordered) {
                        String variantUrl = variant.getUrl();
                        int variantHeight = variant.getHeight();
                        // Each rendition pairs a video playlist with the one shared audio URL,
                        // which may be null.
                        renditionList.add(new HlsRendition(variantUrl, audioUrl, variantHeight));
                    }
                    renditions = renditionList;
                }
                if (!((Collection) renditions).isEmpty()) {
                    String message = "VimeoMediaParser " + videoId + " HLS separate-AV renditions=" + renditions.size();
                    try {
                        DebugLog.log(message);
                    } catch (Throwable th) {
                        System.out.println("DEBUG: ".concat(message));
                    }
                    for (HlsRendition rendition : (List<HlsRendition>) renditions) {
                        String renditionUrl = rendition.url;
                        if (seenUrls.add(renditionUrl)) {
                            int renditionHeight = rendition.height;
                            // Negative heights are clamped to 0 in the stream ID, e.g. height 720
                            // gives "vimeo#<id>#hls_720" with resolution "720p", while height 0
                            // gives label "HD" and resolution "HLS". The audio URL becomes "" when
                            // absent.
                            String streamId = "vimeo#" + videoId + "#hls_" + (renditionHeight < 0 ? 0 : renditionHeight);
                            String audio = rendition.audioUrl;
                            if (audio == null) {
                                audio = "";
                            }
                            String qualityLabel;
                            if (renditionHeight > 0) {
                                qualityLabel = MediaUtils.getQualityLabel(renditionHeight);
                            } else {
                                qualityLabel = "HD";
                            }
                            String resolution = renditionHeight > 0 ? renditionHeight + "p" : "HLS";
                            streams.add(new DownloadItem(streamId, author, authorAvatar, title, "vimeo", renditionUrl, audio, "application/x-mpegURL", qualityLabel, resolution, thumbnail, duration,
                                    0L, 0L, videoId));
                        }
                    }
                } else if (seenUrls.add(masterUrl)) {
                    String message = "VimeoMediaParser " + videoId + " falling back to HLS master URL";
                    try {
                        DebugLog.log(message);
                    } catch (Throwable th) {
                        System.out.println("DEBUG: ".concat(message));
                    }
                    // This single fallback item points at the master playlist itself, labelled
                    // "HD" and "Best", and only if that URL was not already added.
                    String streamId = "vimeo#" + videoId + "#hls";
                    streams.add(new DownloadItem(streamId, author, authorAvatar, title, "vimeo", masterUrl, "", "application/x-mpegURL", "HD", "Best", thumbnail, duration, 0L,
                            0L, videoId));
                }
            }
        }
        // Reached when neither progressive files nor any HLS URL produced an item.
        if (streams.isEmpty()) {
            String message = "VimeoMediaParser " + videoId + " no progressive or HLS renditions found";
            try {
                DebugLog.log(message);
            } catch (Throwable th) {
                System.out.println("DEBUG: ".concat(message));
            }
            return MediaUtils.createEmptyResult(url, "vimeo_streaming_only_not_supported");
        }
        System.currentTimeMillis();
        return new MediaParseResult(videoId, url, 0, streams, null);
    }

    /**
     * Tries sources in a fixed order and returns the first JSONObject obtained. First come the
     * inline config of a player URL, then the player page found in or built for this page, then
     * the data-config-url attribute, then the clip page config's player.config_url, then a
     * "config_url" JSON value, then an inline vimeo.config object, and last a player page built
     * from the ID. Each fetched step costs at most one request and any parse failure moves on to
     * the next step. The result is null when all steps fail.
     */
    public final JSONObject findVideoConfig(String url, String videoId, String html) {
        if (StringUtils.contains(url, "player.vimeo.com", false)) {
            JSONObject playerConfig = extractConfigJson(html);
            if (playerConfig != null) {
                return playerConfig;
            }
        }
        MatchResult playerMatch = MatcherSupport.find(PLAYER_URL_PATTERN, html);
        String playerUrl;
        if (playerMatch != null && (playerUrl = (String) playerMatch.getGroupValues().get(0)) != null) {
            if (!StringUtils.startsWith(playerUrl, "http", false)) {
                playerUrl = "https://".concat(playerUrl);
            }
        } else {
            HttpUrl parsedUrl = HttpUrl.parse(url);
            String hash;
            // An empty or missing "h" query parameter of the page URL is treated as absent, so the
            // built player URL carries no query.
            if (parsedUrl == null || (hash = parsedUrl.queryParameter("h")) == null || hash.length() == 0) {
                hash = null;
            }
            playerUrl = buildPlayerUrl(videoId, hash);
        }
        String playerHtml = fetchBody(playerUrl, url);
        if (playerHtml != null && playerHtml.length() != 0) {
            JSONObject config = extractConfigJson(playerHtml);
            if (config != null) {
                return config;
            }
        }
        MatchResult configUrlMatch = MatcherSupport.find(CONFIG_URL_PATTERN, html);
        if (configUrlMatch != null) {
            String configUrl = (String) configUrlMatch.getGroupValues().get(1);
            if (configUrl != null) {
                String unescapedUrl = MediaUtils.unescapeHtml(configUrl);
                JSONObject config;
                if (unescapedUrl.length() != 0) {
                    String body = fetchBody(unescapedUrl, url);
                    if (body != null) {
                        try {
                            // A body that is not a JSON object makes the constructor throw, and
                            // the chain moves on.
                            config = new JSONObject(body);
                        } catch (Throwable th) {
                            config = null;
                        }
                    } else {
                        config = null;
                    }
                } else {
                    config = null;
                }
                if (config != null) {
                    return config;
                }
            }
        }
        // The clip config must parse and hold player.config_url; only then is that URL fetched.
        String clipJson = MediaUtils.extractJsonAfter(CLIP_CONFIG_PATTERN, html);
        if (clipJson != null) {
            JSONObject clipConfig = null;
            try {
                clipConfig = new JSONObject(clipJson);
            } catch (Throwable th) {
            }
            if (clipConfig != null) {
                JSONObject player = clipConfig.optJSONObject("player");
                String playerConfigUrl;
                if (player != null) {
                    playerConfigUrl = player.optString("config_url", "");
                } else {
                    playerConfigUrl = null;
                }
                if (playerConfigUrl != null && playerConfigUrl.length() != 0) {
                    String cleanedUrl = MediaUtils.unescapeHtml(StringUtils.replace(playerConfigUrl, "\\/", "/", false));
                    JSONObject config;
                    if (cleanedUrl.length() != 0) {
                        String body = fetchBody(cleanedUrl, url);
                        if (body != null) {
                            try {
                                config = new JSONObject(body);
                            } catch (Throwable th) {
                                config = null;
                            }
                        } else {
                            config = null;
                        }
                    } else {
                        config = null;
                    }
                    if (config != null) {
                        return config;
                    }
                }
            }
        }
        MatchResult configJsonMatch = MatcherSupport.find(CONFIG_URL_JSON_PATTERN, html);
        if (configJsonMatch != null) {
            String configUrl = (String) configJsonMatch.getGroupValues().get(1);
            if (configUrl != null) {
                String cleanedUrl = MediaUtils.unescapeHtml(StringUtils.replace(configUrl, "\\/", "/", false));
                JSONObject config;
                if (cleanedUrl.length() != 0) {
                    String body = fetchBody(cleanedUrl, url);
                    if (body != null) {
                        try {
                            config = new JSONObject(body);
                        } catch (Throwable th) {
                            config = null;
                        }
                    } else {
                        config = null;
                    }
                } else {
                    config = null;
                }
                if (config != null) {
                    return config;
                }
            }
        }
        String vimeoJson = MediaUtils.extractJsonAfter(VIMEO_CONFIG_PATTERN, html);
        if (vimeoJson != null) {
            JSONObject config = null;
            try {
                config = new JSONObject(vimeoJson);
            } catch (Throwable th) {
            }
            if (config != null) {
                return config;
            }
        }
        // The player URL is rebuilt from the ID and the page's "h" parameter regardless of what
        // the second step tried.
        HttpUrl fallbackParsedUrl = HttpUrl.parse(url);
        String fallbackHash;
        if (fallbackParsedUrl == null || (fallbackHash = fallbackParsedUrl.queryParameter("h")) == null || fallbackHash.length() == 0) {
            fallbackHash = null;
        }
        String fallbackHtml = fetchBody(buildPlayerUrl(videoId, fallbackHash), url);
        if (fallbackHtml != null && fallbackHtml.length() != 0) {
            JSONObject config = extractConfigJson(fallbackHtml);
            if (config != null) {
                return config;
            }
        }
        return null;
    }

    /**
     * Parses the text that MediaUtils.extractJsonAfter returns after a "config =" or "playerConfig
     * =" marker; a missing marker or invalid JSON gives null.
     */
    public static JSONObject extractConfigJson(String playerHtml) {
        String configJson = MediaUtils.extractJsonAfter(PLAYER_CONFIG_PATTERN, playerHtml);
        if (configJson != null) {
            JSONObject config = null;
            try {
                config = new JSONObject(configJson);
            } catch (Throwable th) {
            }
            if (config != null) {
                return config;
            }
        }
        return null;
    }

    /**
     * A non-empty hash is appended as "?h=<hash>", so ("123456", "abc") ends in
     * "/video/123456?h=abc".
     */
    public static String buildPlayerUrl(String videoId, String hash) {
        if (hash == null || hash.length() == 0) {
            return "https://player.vimeo.com/video/".concat(videoId);
        }
        return "https://player.vimeo.com/video/" + videoId + "?h=" + hash;
    }

    public static String normalizeThumbnailUrl(String url) {
        if (url.length() == 0) {
            return "";
        }
        String normalized = StringUtils.trim(MediaUtils.unescapeHtml(url)).toString();
        if (StringUtils.startsWith(normalized, "//", false)) {
            normalized = "https:".concat(normalized);
        }
        String lastSegment = StringUtils.substringAfterLast(StringUtils.substringBefore(StringUtils.substringBefore(normalized, '?'), '#'), '/');
        // a file name without extension gets a "#.jpg" fragment
        return lastSegment.length() > 0 && !StringUtils.contains(lastSegment, '.') && !StringUtils.contains(normalized, '#') ? normalized.concat("#.jpg") : normalized;
    }

    /**
     * An absolute http or https URL is returned as is; anything else is resolved by java.net.URI
     * against the base, e.g. base ".../hls/master.m3u8" with "720/index.m3u8" gives
     * ".../hls/720/index.m3u8". If resolving throws, the input comes back unchanged.
     */
    public static String resolveUrl(String base, String url) {
        if (StringUtils.startsWith(url, "http://", false) || StringUtils.startsWith(url, "https://", false)) {
            return url;
        }
        try {
            return new URI(base).resolve(url).toString();
        } catch (Throwable th) {
            return url;
        }
    }

    static {
        // Allows at most one subdomain label before "vimeo.com" and requires a "/" after it, so a
        // bare host without a trailing slash, or a two-label subdomain, does not match.
        Pattern urlPattern = Pattern.compile("(?i)https?://([a-zA-Z0-9-]+\\.)?vimeo\\.com/.*");
        URL_PATTERNS = CollectionsKt.arrayListOf(urlPattern);
    }
}
