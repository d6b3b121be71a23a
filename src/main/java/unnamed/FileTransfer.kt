package unnamed

import java.io.File

/** A file transfer; [Steps] are its deferred last steps, run off the caller's thread. */
class FileTransfer {
    object Steps {
        /** Moves [from] to [to] and tells [listener]; a failed move leaves both files as they are. */
        @JvmStatic
        fun moveFile(from: File, to: File, listener: TransferListener, target: File) {
            // renameTo returns false instead of throwing, so a failed move just skips the
            // listener.
            if (from.renameTo(to)) listener.onMoved(from, to, target)
        }

        @JvmStatic
        fun finish(source: TransferSource, request: FileRequest, listener: TransferListener, target: File) =
            listener.onFinished(source, request, target)
    }
}
