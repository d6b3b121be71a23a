package unnamed

/** The result of a request (UiThreadDispatch kind 13). */
interface RequestResult
