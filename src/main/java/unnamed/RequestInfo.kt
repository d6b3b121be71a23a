package unnamed

/** A request as its handler sees it (UiThreadDispatch kind 13). */
interface RequestInfo
