package unnamed

/** Firebase datatransport's event-store wall clock (an R8-merged class; kind 10 is that clock). */
class CapacityConfig(@JvmField val kind: Int)
