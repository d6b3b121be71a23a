/*
 * Continuation extension that reports whether it is active and takes SuspendFunction3 work and
 * results.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SessionHandler extends Continuation {
    boolean isActive();

    void dispatch(SuspendFunction3 suspendFunction3, Object obj);

    Object create(SuspendFunction3 suspendFunction3, Object obj);

    void onResult(Object obj);
}
