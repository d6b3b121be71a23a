/*
 * Local name for WorkManager's Constraints, the conditions work waits on.
 */
package unnamed

typealias WorkConstraints = androidx.work.Constraints
