package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

class DebounceCollector(
    private val timeoutMillisSelector: (Any?) -> Long,
    private val upstream: Flow<Any?>
) : suspend (CoroutineScope, FlowCollector<Any?>) -> Unit {

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun invoke(
        downstream: CoroutineScope,
        collector: FlowCollector<Any?>
    ) {
        // Produce the values using the default (rendezvous) channel
        val values = downstream.produce<Any> {
            // The element type is non-null, so null is sent as a marker value; in this loop a null
            // lastValue means that nothing is pending.
            upstream.collect { send(it ?: FlowSymbols.nullValue) }
        }

        // Now use produced channel
        var lastValue: Any? = null
        // The loop ends only after the channel closes without a cause. A failure is rethrown from
        // inside select instead.
        while (lastValue !== FlowSymbols.done) {
            var timeoutMillis = 0L
            if (lastValue != null) {
                timeoutMillis = timeoutMillisSelector(lastValue.takeUnless { it === FlowSymbols.nullValue })
                require(timeoutMillis >= 0L) { "Debounce timeout should not be negative" }
                if (timeoutMillis == 0L) {
                    collector.emit(lastValue.takeUnless { it === FlowSymbols.nullValue })
                    lastValue = null
                }
            }
            select<Unit> {
                // Timeout. We need to emit
                if (lastValue != null) {
                    // The timeout clause exists only while a value is pending, and select is
                    // re-entered after every receive, so each new value restarts the wait. For
                    // example, with a 1000 ms timeout, values at 0 ms and 600 ms give one emission
                    // of the second value at 1600 ms.
                    onTimeout(timeoutMillis) {
                        collector.emit(lastValue.takeUnless { it === FlowSymbols.nullValue })
                        lastValue = null
                    }
                }
                values.onReceiveCatching { result ->
                    result
                        .onSuccess { lastValue = it }
                        .onFailure {
                            // If the channel closed with a cause, the pending value is dropped and
                            // the cause propagates.
                            it?.let { cause -> throw cause }
                            // Channel is closed, we forward the last value (if any) and complete
                            if (lastValue != null) {
                                // A normal close flushes the pending value right away, without
                                // waiting out the timeout.
                                collector.emit(lastValue.takeUnless { value -> value === FlowSymbols.nullValue })
                            }
                            lastValue = FlowSymbols.done
                        }
                }
            }
        }
    }
}
