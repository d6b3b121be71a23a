package unnamed

/** Where a file transfer reads from (UiThreadDispatch kind 16). */
interface TransferSource
