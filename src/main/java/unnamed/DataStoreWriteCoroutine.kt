/*
 * Runs one of three suspending DataStore steps, picked by caseId, with owner, receiver and
 * argument cast to the types that step needs. Case 0 loads the current data and version into
 * holders owned by the caller. Case 1 applies a transform to the current data and writes the
 * result if it changed. Any other case serializes the argument straight into a file and syncs it
 * to disk.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import kotlinx.coroutines.withContext

import java.io.FileNotFoundException
import java.io.FileOutputStream

class DataStoreWriteCoroutine(
    private val caseId: Int,
    private val owner: Any?,
    private val receiver: Any?,
    private val argument: Any?,
) {
    suspend fun run(): Any? {
        // A slot of the wrong type fails with ClassCastException only when run is called. Every
        // caseId other than 0 and 1 goes to writeFile.
        return when (caseId) {
            0 -> writeIntValue(
                receiver as ValueHolder<Any?>,
                owner as ProviderHolder,
                argument as VersionTextHolder
            )
            1 -> mirrorValue(owner as ProviderHolder, receiver as ExecutionContext, argument as suspend (Any?) -> Any?)
            else -> writeFile(owner as WritableFileConnection, argument)
        }
    }

    // On a corrupt file, the data already held in dataRef is written back and its version kept.
    private suspend fun writeIntValue(
        dataRef: ValueHolder<Any?>,
        store: ProviderHolder,
        versionRef: VersionTextHolder,
    ) {
        try {
            dataRef.value = store.readDataOrDefault()
            val coordinator = store.coordinator()
            versionRef.value = (coordinator.getVersion() as Number).toInt()
        } catch (e: CorruptionException) {
            // Here the version comes from the value writeData returns, not from the coordinator as
            // on the normal path.
            versionRef.value = (store.writeData(dataRef.value, true) as Number).toInt()
        }
    }

    private suspend fun mirrorValue(
        store: ProviderHolder,
        context: ExecutionContext,
        callback: suspend (Any?) -> Any?,
    ): Any? {
        val taggedEvent = ProviderHolder.readState(store, true) as TaggedEvent
        val newData = withContext(context) { callback(taggedEvent.value) }

        val bVal = taggedEvent.value
        // A null value counts as hash 0. If the callback changed the object in place, its hash no
        // longer equals storedHash, and null is returned without a write.
        if ((if (bVal != null) bVal.hashCode() else 0) != taggedEvent.storedHash) {
            ErrorReporter.fail("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
            return null
        }

        // An equal result skips the write and returns the data unchanged.
        if (taggedEvent.value == newData) {
            return newData
        }

        store.writeData(newData, true)
        return newData
    }

    private suspend fun writeFile(target: WritableFileConnection, argument: Any?) {
        val file = target.file
        try {
            FileOutputStream(file).use { stream ->
                target.serializer.writeTo(argument, UncloseableStream(stream))
                // sync forces the bytes to the device before use closes the stream, so the method
                // returns only after the data is on disk.
                stream.fd.sync()
            }
        } catch (e: Exception) {
            // A FileNotFoundException is replaced by whatever FileErrorHints.missingParent builds
            // from the parent path, which may be null. Every other exception is rethrown as it is.
            val finalEx = if (e is FileNotFoundException) {
                FileErrorHints.missingParent(file.parent, e)
            } else {
                e
            }
            throw finalEx
        }
    }
}
