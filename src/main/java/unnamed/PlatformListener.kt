package unnamed

/** Row actions of the test-downloads list, each given the row position. */
class PlatformListener(val onItemClick: (Int) -> Unit, val onReverify: (Int) -> Unit)
