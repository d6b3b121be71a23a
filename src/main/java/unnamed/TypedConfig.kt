package unnamed

/** Firebase datatransport's event-store uptime clock (an R8-merged class; kind 29 is that clock). */
class TypedConfig(@JvmField val kind: Int)
