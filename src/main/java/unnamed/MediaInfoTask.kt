package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The background part of Home's Download: resolves [url] through SourceResolver (which caches the
 * result) and hands the link to ResultDispatcher, which posts the cached result to Home. A failed
 * resolution leaves the placeholder result, which Home shows as "no video found".
 */
class MediaInfoTask(
    val url: String,
    val fragment: HomeFragment,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            SourceResolver.resolve(url)
        } catch (e: Exception) {
            DebugLog.log("MediaInfoTask $url failed: $e")
        }
        ResultDispatcher(fragment, 2).accept(url)
    }
}
