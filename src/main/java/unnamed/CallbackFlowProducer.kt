/*
 * Runs a callbackFlow-style producer block and then checks that the block closed its channel. If
 * the channel is still open for sending, it reports an error instead of throwing. create builds
 * fused copies that reuse the same block, so every copy keeps this check.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope

class CallbackFlowProducer<T>(
    val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlowBuilder<T>(block, context, capacity, onBufferOverflow) {

    override suspend fun collectTo(scope: ProducerScope<T>) {
        // When this returns, the block has finished, so its channel state is final.
        super.collectTo(scope)
        // The block must leave the channel closed for send before it returns
        if (!(scope as ProducerScope<*>).channel.isClosedForSend) {
            ErrorReporter.report(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                        "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                        "See callbackFlow API documentation for the details."
            )
        }
    }

    /**
     * Passing the same block keeps the closed-channel check when the flow is re-created with
     * another context, capacity or overflow policy.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlowBuilder<T> {
        return CallbackFlowProducer<T>(block, context, capacity, onBufferOverflow)
    }
}
