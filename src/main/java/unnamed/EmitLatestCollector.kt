/*
 * Handles one channel result for an emit-latest flow step. A successful result overwrites the
 * pending value. A failed result either rethrows the close cause or emits the pending value, then
 * resets the pending value to NO_VALUE.
 */
package unnamed

import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.flow.FlowCollector

class EmitLatestCollector(val collector: FlowCollector<Any?>, val pending: ObjectRef<Any?>) {

    // Keeps the latest received value; once the channel fails, emits it and marks it as done
    suspend operator fun invoke(result: ChannelResult<Any?>) {
        val holder = result.holder
        val failed = holder is Failed
        if (!failed) {
            pending.element = holder
        }
        if (failed) {
            val cause = (holder as? Closed)?.cause
            // A close with a cause rethrows and discards the pending value.
            if (cause != null) {
                throw cause
            }
            val currentValue: Any? = pending.element
            if (currentValue != null) {
                // NULL_VALUE is a marker for a real null, so it is turned back into null before
                // emitting.
                val valueToEmit = if (currentValue !== EmitLatestState.NULL_VALUE) currentValue else null
                collector.emit(valueToEmit)
            }
            // Marks the pending value as consumed, so it is not emitted again.
            pending.element = EmitLatestState.NO_VALUE
        }
    }
}
