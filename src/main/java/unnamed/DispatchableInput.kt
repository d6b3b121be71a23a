/*
 * Base for an input that can be attached to an InputDispatcher. removeFromDispatcher detaches the
 * input when it is not queued. If the input is the queue's current entry in state -1, it also
 * clears the queue, runs the pending handler or else the host's fallback, and updates the flow to
 * IDLE. With no dispatcher set it reports an error instead.
 */
package unnamed

abstract class DispatchableInput {
    open fun onQueuedChanged(isQueued: Boolean) {}

    @JvmField
    var dispatcher: InputDispatcher? = null

    @JvmField
    var queued = false

    fun removeFromDispatcher() {
        val dispatcher = this.dispatcher
        if (dispatcher != null) {
            if (!queued) {
                dispatcher.detach(this, null)
            }

            val queue = dispatcher.queue
            val host = dispatcher.host
            if (this == queue.current && -1 == queue.state) {
                var pending = queue.pending as PendingEvent?
                if (pending == null) {
                    pending = queue.findPending(-1)
                }

                // The queue is reset before the handler or fallback runs, so code called from
                // there sees an empty queue.
                queue.pending = null
                queue.state = 0
                queue.current = null

                // no pending event: fall back to the host's default action
                if (pending == null) {
                    (host.target as FallbackHandler).fallback.run()
                } else {
                    pending.handler.handle()
                }

                (queue.owner as EventFlow).update(null, DispatchResult.IDLE)
            }
            // queued is cleared whether or not the queue branch ran.
            queued = false
            return
        }
        ErrorReporter.fail("This input is not added to any dispatcher.")
    }
}
