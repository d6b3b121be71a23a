/*
 * Collects keywords into a shared static list from a string that is either a JSON array or
 * comma-separated text. Each call appends to the list, so repeated calls accumulate entries,
 * duplicates included.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;

public abstract class KeywordParser {
    public static final ArrayList keywords;
    public static String lastSource;
    public static final LinkedHashMap cache;
    public static SharedPreferences prefs;

    static {
        ArrayList arrayList = new ArrayList();
        keywords = arrayList;
        lastSource = "";
        cache = new LinkedHashMap();
    }

    public static void parseKeywords(String input) {
        ArrayList arrayList = keywords;
        // A null input throws here, outside both try blocks.
        input.getClass();
        try {
            // Each element is turned into its string, and the results are added in one step only
            // after the whole array converts, so a failure leaves the list unchanged before the
            // fallback runs.
            List list = JsonParser.toList(new JSONArray(input));
            ArrayList arrayListMap = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayListMap.add(it.next().toString());
            }
            arrayList.addAll(arrayListMap);
        } catch (Throwable unused) {
            try {
                // Input that is not a JSON array is split on commas instead, and any error in that
                // path is swallowed.
                List strings = StringUtils.split(input, new String[]{","});
                strings.getClass();
                arrayList.addAll(strings);
            } catch (Throwable ignored) {
            }
        }
    }
}
