package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the Firebase project id the app was built with: the "project_id" string resource that the
 * google-services plugin writes; null when the app has none. (R8's suspend lambda: the second
 * argument was its continuation, the third its kind.)
 */
class FirebaseProjectTask(
    @JvmField val context: Context,
    completion: Any?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // getIdentifier returns 0 when the app has no such string, and that case returns null.
        val id = context.resources.getIdentifier("project_id", "string", context.packageName)
        return if (id == 0) null else context.getString(id)
    }
}
