/*
 * Local name for WorkManager's internal implementation of chained work continuations.
 */
package unnamed

typealias WorkContinuationHelper = androidx.work.impl.WorkContinuationImpl
