package unnamed

/** A Kotlin type (kotlin.reflect.KType under its obfuscated member names). */
interface ei1 {
    /** The classifier, or null when it is not a class. */
    fun e(): mh1?

    /** The type arguments. */
    fun f(): List<qj2>

    /** Whether the type is marked nullable. */
    fun c(): Boolean
}
