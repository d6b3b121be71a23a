package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy

/** kotlinx.serialization.json's names-map helpers under their obfuscated name. */
object n63 {
    /** The Json's naming strategy, which applies to class descriptors only. */
    @OptIn(ExperimentalSerializationApi::class)
    @JvmStatic
    fun N(json: Json, descriptor: ip2): JsonNamingStrategy? =
        json.configuration.namingStrategy.takeIf { descriptor.kind == ix2.o }
}
