/*
 * A plain alias: code using it gets Kotlin's CoroutineContext unchanged.
 */
package unnamed

typealias ExecutionContext = kotlin.coroutines.CoroutineContext
