package unnamed

import java.util.function.BiConsumer

/** Adapts a (key, value) function to Map.forEach. */
class PrefEntryConsumer(val action: (String, Any?) -> Unit) : BiConsumer<String, Any?> {
    override fun accept(key: String, value: Any?) = action(key, value)
}
