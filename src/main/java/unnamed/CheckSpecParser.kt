package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads one SDK check (a LibRequiredData) from JSON, with the keys its toString names: name,
 * classesName, classesNameXOR, classes (each name, fields, methods) and deps.
 */
object CheckSpecParser {
    /**
     * Only "name" is required, and getString throws JSONException without it. Every other key is
     * optional and becomes null when absent. deps recurse through this same method.
     */
    @JvmStatic
    fun fromJson(json: JSONObject): Any = LibRequiredData(
        json.getString("name"),
        strings(json.optJSONArray("classesName")),
        strings(json.optJSONArray("classesNameXOR")),
        json.optJSONArray("classes")?.let { array -> Array(array.length()) { classCheck(array.getJSONObject(it)) } },
        json.optJSONArray("deps")?.let { array -> Array(array.length()) { fromJson(array.getJSONObject(it)) as LibRequiredData } }
    )

    /**
     * A missing array gives null, not an empty array. Each element must be a string, or getString
     * throws.
     */
    private fun strings(array: JSONArray?): Array<String>? = array?.let { Array(it.length()) { i -> it.getString(i) } }

    /** A field is a bare name or an object with "name" and an optional "type". */
    private fun classCheck(json: JSONObject): ClassRequireData {
        val fields = json.optJSONArray("fields")?.let { array ->
            Array<Any?>(array.length()) { i ->
                val field = array.get(i)
                // A missing type stays null. Entries that are not objects, such as bare names,
                // pass through unchanged.
                if (field is JSONObject) mapOf("name" to field.getString("name"), "type" to field.optString("type", null)) else field
            }
        }
        val methods = json.optJSONArray("methods")?.let { array ->
            Array(array.length()) { i ->
                val method = array.getJSONObject(i)
                // Missing flags read as false.
                MethodCheckSpec(method.getString("name"), method.optBoolean("expectsTrue"), method.optBoolean("takesContext"))
            }
        }
        // The class name is required; getString throws without it.
        return ClassRequireData(json.getString("name"), fields, methods)
    }
}
