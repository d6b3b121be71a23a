package unnamed

/** Kind 25: shortly after Home resumes, takes a supported link from the clipboard into the input. */
class ResumeTask(val fragment: HomeFragment, val kind: Int) : Runnable {
    override fun run() {
        // Each posted run reads the clipboard anew; nothing is cached between runs.
        fragment.pasteFromClipboard(true)
    }
}
