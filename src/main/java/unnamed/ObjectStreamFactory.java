package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.UncheckedIOException;

/** Builds the ObjectInputStream that ObjectInputStreamProvider hands out. */
public final class ObjectStreamFactory {
    private ObjectStreamFactory() {
    }

    /** Reads the stream header now; a stream that is not object-serialized fails here. */
    public static ObjectInputStream create(InputStream inputStream) {
        try {
            return new ObjectInputStream(inputStream);
        } catch (IOException e) {
            // Wrapped unchecked so the provider interface needs no throws clause; callers get
            // UncheckedIOException.
            throw new UncheckedIOException(e);
        }
    }
}
