package unnamed

/** Describes the module a registry (MultiRoleHelper kind 13) collects entries for. */
interface ModuleDescriptor
