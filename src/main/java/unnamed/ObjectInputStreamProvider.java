package unnamed;

import java.io.InputStream;
import java.io.ObjectInputStream;

/** Opens an ObjectInputStream over a stream (TokenLogListener's provider role). */
public interface ObjectInputStreamProvider {
    /**
     * The returned stream reads from the given one; closing it closes that stream too.
     */
    ObjectInputStream provideObjectInputStream(InputStream inputStream);
}
