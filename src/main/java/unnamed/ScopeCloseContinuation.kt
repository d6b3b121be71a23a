/*
 * Variant 0 runs completion handling for target and returns Unit; any other variant runs
 * ScopeCloseBlock in the holder's context, or reports an error and returns null when the holder is
 * already closed.
 */
package unnamed

import kotlin.Unit

class ScopeCloseContinuation(
    private val variant: Int,
    private val target: Any?
) {
    suspend fun run(arg: Any?): Any? {
        when (variant) {
            0 -> {
                CompletionHandler.handleCompletion(target as CompletionHandler)
                return Unit
            }
            else -> {
                val holder = arg as ScopeHolder
                return if (!holder.isClosed.get()) {
                    ScopeExecutor.runIn(holder.context, ScopeCloseBlock(holder, null, 1))
                } else {
                    ErrorReporter.fail("This scope has already been closed.")
                    null
                }
            }
        }
    }
}
