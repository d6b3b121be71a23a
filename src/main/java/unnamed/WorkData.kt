/*
 * Local name for WorkManager's Data, the key-value input and output.
 */
package unnamed

typealias WorkData = androidx.work.Data
