package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of [flow] that passes a value on to [downstream] only when it differs from the
 * previous one, kept in [previous] (FlowSymbols.nullValue before the first value).
 */
class DistinctCollector(
    private val flow: DistinctUntilChangedFlow,
    private val previous: Ref,
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The sentinel check lets a first null value through, which a plain comparison with a null
        // start would drop.
        if (previous.value === FlowSymbols.nullValue || previous.value != value) {
            previous.value = value
            downstream.emit(value)
        }
    }
}
