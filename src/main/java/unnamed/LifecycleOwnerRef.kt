/*
 * Gives LifecycleOwner a local name; both names are one type.
 */
package unnamed

typealias LifecycleOwnerRef = androidx.lifecycle.LifecycleOwner
