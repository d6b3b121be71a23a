package unnamed

/** Enum serializer (kotlinx.serialization's EnumSerializer under its obfuscated name): [a] holds the enum's values in order. */
class um0(@JvmField val a: Array<out Enum<*>>)
