package unnamed

/** kotlinx.serialization's JsonNames annotation under its obfuscated name. */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
typealias pg1 = kotlinx.serialization.json.JsonNames
