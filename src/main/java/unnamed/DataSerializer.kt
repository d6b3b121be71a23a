/*
 * Gives androidx DataStore's Serializer a shorter local name, usable with any type argument.
 */
package unnamed

typealias DataSerializer<T> = androidx.datastore.core.Serializer<T>
