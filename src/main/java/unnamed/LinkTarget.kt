package unnamed

/** The target end of a MultiRoleHelper link (kind 14). */
interface LinkTarget
