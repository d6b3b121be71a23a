package unnamed

/** androidx ActivityCompat (runtime permission requests). */
typealias PermissionRequester = androidx.core.app.ActivityCompat
