package unnamed

/** A method that ClassRequireData asks for by name. */
class MethodCheckSpec(val name: String)
