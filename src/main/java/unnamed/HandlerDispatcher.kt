package unnamed

import android.os.Handler

/** kotlinx-coroutines-android's HandlerContext (its handler is private there): a dispatcher posting to [handler]. */
class HandlerDispatcher(@JvmField val handler: Handler)
