package unnamed;

import java.io.File;

import kotlin.coroutines.CoroutineContext;

/** A file bound to the coroutine context it is used in. */
public final class ScopedFile {
    public final CoroutineContext context;
    public final File file;

    /**
     * Neither argument is checked, so either may be null.
     */
    public ScopedFile(CoroutineContext context, File file) {
        this.context = context;
        this.file = file;
    }
}
