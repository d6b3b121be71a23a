/*
 * Local name for the builder of one-time WorkManager work requests.
 */
package unnamed

typealias WorkRequestBuilder = androidx.work.OneTimeWorkRequest.Builder
