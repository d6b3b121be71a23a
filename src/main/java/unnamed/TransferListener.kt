package unnamed

import java.io.File

/** Told of a file transfer's last steps (UiThreadDispatch kinds 15 and 16). */
interface TransferListener {
    fun onMoved(from: File, to: File, target: File)
    /**
     * Reports the finished target with the source and request it came from.
     */
    fun onFinished(source: TransferSource, request: FileRequest, target: File)
}
