package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Passes each value through [transform] before handing it to [collector]. */
class CollectorWrapper<T>(
    private val collector: FlowCollector<T>,
    private val transform: Self<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The transform runs on the emitting coroutine; if it throws, nothing reaches the
        // collector.
        collector.emit(transform(value))
    }
}
