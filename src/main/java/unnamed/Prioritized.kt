package unnamed

/** Ordered by priority; see PrioritizedTask. */
interface Prioritized : Comparable<Any>
