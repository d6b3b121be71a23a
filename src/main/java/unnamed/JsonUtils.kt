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
                if (json.has(key)) return json.opt(key)
                for (name in json.keys()) findValue(key, json.opt(name))?.let { return it }
            }
            is JSONArray -> for (i in 0 until json.length()) findValue(key, json.opt(i))?.let { return it }
        }
        return null
    }
}
