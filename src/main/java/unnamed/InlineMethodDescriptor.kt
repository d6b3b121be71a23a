package unnamed

class InlineMethodDescriptor(
    serialName: String,
    generated: o21?
) : d82(serialName, generated, 1) {

    override val isInline: Boolean = true

    // Equal only to another inline descriptor with the same name, type parameters and element names and kinds
    public override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is InlineMethodDescriptor -> false
        a != other.h() -> false
        !other.isInline -> false
        !(j.value as Array<ip2>).contentEquals(other.j.value as Array<ip2>) -> false
        else ->
            d() == other.d() && (0 until d()).all {
                g(it).h() == other.g(it).h() &&
                        g(it).kind == other.g(it).kind
            }
    }

    public override fun hashCode(): Int {
        // Scaled by 31 from super.hashCode(), so it differs from the base hash unless that hash is
        // 0.
        return super.hashCode() * 31
    }
}
