package unnamed

/** androidx ContextCompat (permission checks, foreground services, colour state lists). */
typealias ContextPermissionCompat = androidx.core.content.ContextCompat
