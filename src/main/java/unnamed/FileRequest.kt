package unnamed

/** A request for one cached or transferred file (UiThreadDispatch kinds 1 and 16). */
interface FileRequest
