package unnamed

/** The no-argument callback of an ad show (its dismiss step). */
typealias CallbackRunnable = ConsentCallbackInvoker
