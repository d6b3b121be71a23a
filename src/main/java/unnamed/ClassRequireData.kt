/*
 * Holds a class name with optional field and method check specs.
 */
package unnamed

data class ClassRequireData(
    val name: String,
    val fields: Array<Any?>?,
    val methods: Array<MethodCheckSpec>?
)
