package unnamed

/** The download manager's task-factory constant, created with its [kind]; nothing in the app calls it further. */
class MediaTaskFactory(val kind: Int)
