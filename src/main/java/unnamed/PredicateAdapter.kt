package unnamed

import java.util.function.Predicate

/** A Kotlin predicate [test] as a java.util.function.Predicate (for removeIf). */
class PredicateAdapter(val kind: Int, val test: ConsentResultCallback) : Predicate<Any?> {
    override fun test(t: Any?): Boolean = test.invoke(t) as Boolean
}
