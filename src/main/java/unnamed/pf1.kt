package unnamed

/** kotlinx.serialization's Json under its obfuscated name. */
typealias pf1 = kotlinx.serialization.json.Json
