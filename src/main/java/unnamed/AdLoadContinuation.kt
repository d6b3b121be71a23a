/*
 * Reads data from the provider's data source into latch and, unless the scope is closed, runs a
 * DataStoreWriteCoroutine in the scope's context, then optionally posts a TaggedEvent.
 */
package unnamed

import kotlinx.coroutines.withContext

suspend fun ClosableScope.loadAd(
    latch: VersionTextHolder,
    provider: ProviderHolder,
    provider2: Any?,
    provider3: Boolean
) {
    val result = provider.dataSource().fetchData()
    latch.value = result
    if (closed.get()) {
        ErrorReporter.fail("This scope has already been closed.")
    } else {
        withContext(context) { DataStoreWriteCoroutine(2, this@loadAd, null, provider2).run() }
        if (provider3) {
            // A null provider2 is tagged with hash 0.
            provider.eventSink.post(TaggedEvent(provider2?.hashCode() ?: 0, latch.value, provider2))
        }
    }
}
