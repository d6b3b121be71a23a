package unnamed

/**
 * A static method an SDK check calls: by name, with a Context argument or none; it passes when it
 * returns true (expectsTrue) or, otherwise, anything non-null.
 */
data class MethodCheckSpec(val name: String, val expectsTrue: Boolean, val takesContext: Boolean)
