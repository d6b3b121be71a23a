package unnamed

import org.json.JSONArray
import org.json.JSONObject

/** Lookups in org.json trees. */
object JsonUtils {
    /** The value of the first [key] met in [json], searched depth-first through nested objects and arrays; null when absent. */
    @JvmStatic
    fun findValue(key: String, json: Any?): Any? {
        when (json) {
            is JSONObject -> {
                // A key at this level wins over any nested one. A null value comes back as
                // JSONObject.NULL, not null.
                if (json.has(key)) return json.opt(key)
                // Which nested match counts as first depends on the order keys() yields.
                for (name in json.keys()) findValue(key, json.opt(name))?.let { return it }
            }
            is JSONArray -> for (i in 0 until json.length()) findValue(key, json.opt(i))?.let { return it }
        }
        return null
    }

    /** [map] as JSON text (nested maps and lists included). */
    @JvmStatic
    fun serialize(map: Map<String, Any?>): String = JSONObject(map).toString()

    /** A JSON object's text as a map, nested objects as maps and arrays as lists; empty when it does not parse. */
    @JvmStatic
    fun parseObject(json: String): Map<String, Any?> =
        try { toMap(JSONObject(json)) } catch (e: org.json.JSONException) { emptyMap() }

    fun toMap(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { toValue(json.opt(it)) }

    private fun toValue(value: Any?): Any? = when (value) {
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { toValue(value.opt(it)) }
        // JSON null becomes Kotlin null here, unlike in findValue.
        JSONObject.NULL -> null
        else -> value
    }
}
