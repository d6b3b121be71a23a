package unnamed

/** The no-argument callback of an app-open show or dismiss. */
typealias TimeoutLambda = ConsentCallbackInvoker
