package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the JSON list of SDK checks for MultiRoleHelper.collectFirebaseInfo. The first commit
 * names no source for that list, so the fetch finds none and returns null, which makes the caller
 * keep its cached specs. (R8's suspend lambda: arity, continuation, kind.)
 */
class CheckListTask(
    @JvmField val arity: Int,
    completion: Any?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Any? {
    /**
     * The scope, arity and kind do not change the outcome; the result is always null.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = null
}
