package unnamed

/** Handles a finished request with its result (UiThreadDispatch kind 13). */
interface RequestHandler {
    /**
     * The key may be null; request and result are never null.
     */
    fun handle(key: Any?, request: RequestInfo, result: RequestResult)
}
