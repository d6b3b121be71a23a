package unnamed

/** The ad manager as [AdController] names it. */
typealias AdManager2 = AdManagerBase
