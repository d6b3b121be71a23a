package unnamed

/** A downloadable-font request (androidx FontRequest). */
typealias FontProviderRequest = androidx.core.provider.FontRequest
