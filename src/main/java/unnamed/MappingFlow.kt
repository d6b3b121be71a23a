/*
 * Wraps a SharedFlow and delegates every member except collect, which passes each collector
 * through CollectorWrapper together with transform.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

internal class MappingFlow<T : Any>(
    private val upstream: SharedFlow<T>,
    private val transform: Self<T>
) : SharedFlow<T> by upstream {
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        upstream.collect(CollectorWrapper(collector, transform))
    }
}
