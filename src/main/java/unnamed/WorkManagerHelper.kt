/*
 * Local name for WorkManagerImpl, the internal implementation behind WorkManager.
 */
package unnamed

typealias WorkManagerHelper = androidx.work.impl.WorkManagerImpl
