package unnamed

/** kotlinx.coroutines' CancellableContinuation that a file-completion wait resumes. */
typealias AwaitContinuation = kotlinx.coroutines.CancellableContinuation<Unit>
