package unnamed

/** Enum descriptor (kotlinx.serialization's EnumDescriptor under its obfuscated name): a generated descriptor of kind enum. */
class qm0(name: String, elementsCount: Int) : d82(name, null, elementsCount) {
    /**
     * Always np2.o, the shared enum kind, which is compared by identity.
     */
    override val kind: g40
        get() = np2.o
}
