package unnamed

/**
 * One row of the test-downloads dialog: a source [id], its [title] and the link in the edit box
 * ([text]); [error] holds the started download's id while it runs.
 */
class DownloadPlatformItem(val id: String, val title: String, var text: String) {
    /**
     * Every row starts as PENDING until a test sets its result.
     */
    var status: TestStatus = TestStatus.PENDING
    var error: String? = null
}
