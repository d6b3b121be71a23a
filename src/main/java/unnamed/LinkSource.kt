package unnamed

/** The source end of a MultiRoleHelper link (kind 14). */
interface LinkSource
