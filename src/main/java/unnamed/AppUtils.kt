package unnamed

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

object AppUtils {
    /** The app's default preferences (the same store as PreferenceStore.of). */
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = PreferenceStore.of(context)

    /** Parses a JSON object into a map; nested objects become maps and arrays become lists. Malformed JSON gives an empty map. */
    @JvmStatic
    fun parseJson(json: String): Map<String, Any?> = try {
        toMap(JSONObject(json))
    } catch (e: Exception) {
        // Any failure, including a top-level array or text that is not JSON, gives an empty map
        // instead of throwing.
        emptyMap()
    }

    private fun toMap(obj: JSONObject): Map<String, Any?> {
        // A LinkedHashMap keeps the order in which obj.keys() returns the keys.
        val map = LinkedHashMap<String, Any?>()
        for (key in obj.keys()) map[key] = convert(obj.get(key))
        return map
    }

    private fun convert(value: Any?): Any? = when (value) {
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { convert(value.get(it)) }
        // A JSON null becomes a Kotlin null, not the JSONObject.NULL sentinel.
        JSONObject.NULL -> null
        else -> value
    }
}
