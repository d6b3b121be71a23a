package unnamed

/** Where one source of the test-downloads dialog stands. */
enum class TestStatus {
    /**
     * Declaration order sets the ordinals, so reordering changes any comparison or stored value
     * based on them.
     */
    PENDING,
    TESTING,
    DOWNLOADING,
    SUCCESS,
    FAILED,
}
