package unnamed;

import androidx.datastore.core.FileStorageConnection;
import androidx.datastore.core.InterProcessCoordinator;

import java.io.File;
import java.util.Set;

/**
 * Kind 0 opens the store's file connection. Any other kind returns the coordinator of the owner's
 * lazily created connection.
 */
public final class DataStoreInitializer implements ConsentCallbackInvoker {
    public final int kind;
    public final ProviderHolder owner;

    public DataStoreInitializer(ProviderHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0:
                    FileBackedStorage dsInitData = owner.storage;
                    // The canonical path makes two spellings of one file, such as "a/../b" and
                    // "b", collide in the active-path check.
                    File storeFile = ((File) dsInitData.produceFile.invoke()).getCanonicalFile();
                    // Only one store may be active per file.
                    synchronized (FileStore.activePathsLock) {
                        String filePath = storeFile.getAbsolutePath();
                        Set<String> seen = FileStore.activePaths;
                        if (seen.contains(filePath)) {
                            String message = "There are multiple DataStores active for the same file: "
                                    + filePath
                                    + ". You should either maintain your DataStore as a singleton"
                                    + " or confirm that there is no two DataStore's active on the"
                                    + " same file (by confirming that the scope is cancelled).";
                            // A second store on an already registered path fails before any
                            // connection is built.
                            throw new IllegalStateException(message.toString());
                        }
                        seen.add(filePath);
                    }
                    FileStorageConnection connection =
                            new FileStorageConnection(
                                    storeFile,
                                    dsInitData.serializer,
                                    (InterProcessCoordinator) dsInitData.coordinatorProvider.invoke(storeFile),
                                    new SwitchTask(storeFile, 2));
                    return connection;

                default:
                    return ((FileStorageConnection) owner.lazyConnection.getValue()).getCoordinator();
            }
        } catch (Throwable undeclared) {
            // Any throwable, including an IOException from getCanonicalFile, propagates unwrapped.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
