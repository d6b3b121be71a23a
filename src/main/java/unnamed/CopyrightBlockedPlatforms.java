package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.json.JSONArray;

/**
 * 平台拦截配置：使用云控键 copyright_list 配置拦截模式；解析结果为空则回退内置兜底列表。
 */
public final class CopyrightBlockedPlatforms implements AdConfigSource {

    public static final CopyrightBlockedPlatforms INSTANCE = new CopyrightBlockedPlatforms();

    /**
     * Never empty: it holds either the parsed bundled JSON or the two built-in rules.
     */
    public static final List<PlatformRule> defaultPlatforms;

    /**
     * Each lookup reads one snapshot, so a concurrent set never mixes rules from two lists.
     */
    public static final AtomicReference<List<PlatformRule>> platformsRef;

    public static PlatformRule findMatchingPlatform(String url) {
        if (StringUtils.isBlank(url)) {
            return null;
        }
        List<PlatformRule> platforms = platformsRef.get();
        for (PlatformRule rule : platforms) {
            for (Pattern p : (List<Pattern>) rule.patterns) {
                try {
                    // A throw from matching is swallowed, and the search moves on to the next
                    // pattern.
                    if (p.matcher(url).matches()) {
                        return rule;
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Expects a JSON object mapping each domain label to an array of regex strings or to one
     * string; other value types give no patterns. Blank strings, blank domains, regexes that fail
     * to compile and domains left with no pattern are dropped, so no rule has an empty pattern
     * list. Rule order follows the HashMap's iteration order, not the JSON order, and that matters
     * because lookups stop at the first match. Any failure on the whole document yields an empty
     * list.
     */
    public static List<PlatformRule> parsePlatformRules(String json) {
        if (json == null || StringUtils.isBlank(json)) {
            return CollectionsKt.emptyList();
        }
        try {
            HashMap m = JsonParser.parseJsonToMap(json);
            Collection entries = m.entrySet();
            List destination = new ArrayList();
            for (Object o : entries) {
                Map.Entry entry = (Map.Entry) o;
                String domain = (String) entry.getKey();
                Object patternsObj = entry.getValue();
                List list;
                // Elements are turned into strings with toString; null and blank ones are skipped.
                if (patternsObj instanceof List) {
                    List list2 = (List) patternsObj;
                    List destination2 = new ArrayList();
                    for (Object e : list2) {
                        String s;
                        if (e != null) {
                            s = e.toString();
                        } else {
                            s = null;
                        }
                        String t;
                        if (s != null && !StringUtils.isBlank(s)) {
                            t = s;
                        } else {
                            t = null;
                        }
                        if (t != null) {
                            destination2.add(t);
                        }
                    }
                    list = destination2;
                } else if (patternsObj instanceof JSONArray) {
                    List destination2 = new ArrayList();
                    int count = ((JSONArray) patternsObj).length();
                    for (int i = 0; i < count; i++) {
                        // An element optString cannot supply comes back as the empty string, which
                        // the blank check then discards.
                        String optString = ((JSONArray) patternsObj).optString(i, "");
                        String s = optString;
                        String t = null;
                        if (!StringUtils.isBlank(s)) {
                            t = s;
                        }
                        String t2 = t;
                        if (t2 != null) {
                            destination2.add(t2);
                        }
                    }
                    list = destination2;
                } else if (patternsObj instanceof String) {
                    // A lone string counts as a one-element list: {"a.com": "x"} gives one pattern
                    // x.
                    List list3 = CollectionsKt.listOf(patternsObj);
                    List destination2 = new ArrayList();
                    for (Object element : list3) {
                        if (!StringUtils.isBlank((String) element)) {
                            destination2.add(element);
                        }
                    }
                    list = destination2;
                } else {
                    list = CollectionsKt.emptyList();
                }
                List patternStrings = list;
                if (!StringUtils.isBlank(domain)) {
                    if (!patternStrings.isEmpty()) {
                        Collection collection = patternStrings;
                        List destination3 = new ArrayList();
                        for (Object item : collection) {
                            Pattern pat;
                            try {
                                // Each pattern compiles on its own, so a bad regex loses only
                                // itself: {"a.com": ["(", ".*"]} keeps just .* for a.com.
                                pat = Pattern.compile((String) item);
                            } catch (Throwable e) {
                                // 非法正则只记录日志并跳过
                                String msg = "CopyrightBlockedPlatforms invalid pattern for " + domain + ": " + item
                                        + " (" + e + ")";
                                try {
                                    // If the logger throws, the message goes to standard output
                                    // instead, so logging never aborts parsing.
                                    DebugLog.log(msg);
                                } catch (Throwable th) {
                                    System.out.println((Object) ("DEBUG: " + msg));
                                }
                                pat = null;
                            }
                            if (pat != null) {
                                destination3.add(pat);
                            }
                        }
                        List patterns = destination3;
                        if (!patterns.isEmpty()) {
                            destination.add(new PlatformRule(domain, patterns));
                        }
                    }
                }
            }
            return (List) destination;
        } catch (Throwable e) {
            String msg = ErrorFormatter.format("CopyrightBlockedPlatforms parse error: ", e);
            try {
                DebugLog.log(msg);
            } catch (Throwable th2) {
                System.out.println((Object) ("DEBUG: " + msg));
            }
            return CollectionsKt.emptyList();
        }
    }

    @Override
    public final Map<String, Object> getDefaults() {
        return MapsKt.mapOf(TuplesKt.to("copyright_list", AdConfig.urlPatternsJson));
    }

    @Override
    public final void applyRemoteConfig(boolean debug) {
        List<PlatformRule> parsed = parsePlatformRules(RemoteConfig.getString("copyright_list"));
        if (!parsed.isEmpty()) {
            platformsRef.set(parsed);
            String msg = "CopyrightBlockedPlatforms loaded " + parsed.size() + " platform(s) from remote config";
            try {
                DebugLog.log(msg);
            } catch (Throwable th) {
                System.out.println((Object) ("DEBUG: " + msg));
            }
            return;
        }
        platformsRef.set(defaultPlatforms);
        String msg2 = "CopyrightBlockedPlatforms using default list (" + defaultPlatforms.size() + ")";
        try {
            DebugLog.log(msg2);
        } catch (Throwable th2) {
            System.out.println((Object) ("DEBUG: " + msg2));
        }
    }

    static {
        // The bundled JSON passes through the same parser as remote values. Only if it yields
        // nothing are the built-in case-insensitive http/https rules used, which allow any
        // subdomain prefix.
        List<PlatformRule> parsed = parsePlatformRules(AdConfig.urlPatternsJson);
        // 默认配置解析为空时使用内置的兜底规则
        defaultPlatforms = parsed.isEmpty()
                ? CollectionsKt.listOf(
                        new PlatformRule("spotify.com", CollectionsKt.listOf(
                                Pattern.compile("(?i)https?://([^/]*\\.)?spotify\\.com/.*"),
                                Pattern.compile("(?i)https?://([^/]*\\.)?spotify\\.link/.*"),
                                Pattern.compile("(?i)https?://([^/]*\\.)?spoti\\.fi/.*"))),
                        new PlatformRule("youtube.com", CollectionsKt.listOf(
                                Pattern.compile("(?i)https?://([^/]*\\.)?youtube\\.com/.*"),
                                Pattern.compile("(?i)https?://([^/]*\\.)?youtube-nocookie\\.com/.*"),
                                Pattern.compile("(?i)https?://([^/]*\\.)?youtu\\.be/.*"),
                                Pattern.compile("(?i)https?://([^/]*\\.)?music\\.youtube\\.com/.*"),
                                Pattern.compile("(?i)https?://([^/]*\\.)?m\\.youtube\\.com/.*"))))
                : parsed;
        // The live list starts as the defaults, so lookups work before any remote config arrives.
        platformsRef = new AtomicReference<>(defaultPlatforms);
    }
}
