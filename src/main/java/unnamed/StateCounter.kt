package unnamed

/** A mutable count (MultiRoleHelper kind 13 starts it at 1). */
class StateCounter(@JvmField var count: Int)
