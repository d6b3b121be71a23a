package unnamed

import okhttp3.Dispatcher

/** Owns the dispatcher that the client it builds through SwitchTask shares (SwitchTask kinds 9 and 12). */
class ApiClientProvider(@JvmField val dispatcher: Dispatcher = Dispatcher())
