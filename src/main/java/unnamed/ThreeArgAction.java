/*
 * Three-argument callback whose effect is chosen by kind, with each branch returning Unit. Kind 0
 * passes the throwable to a stored function, kind 1 releases a stored SimpleLock, and any other
 * kind releases one permit of a stored semaphore. The first argument is the throwable, the second
 * a Unit and the third a coroutine context.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.sync.Semaphore;

public final class ThreeArgAction implements SuspendFunction3
{
    public final int kind;
    public final Object target;
    
    /**
     * Builds a kind-1 instance around the lock; only the lock is stored.
     */
    public ThreeArgAction(final SimpleLock target, final Object request) {
        this.kind = 1;
        this.target = target;
    }

    public ThreeArgAction(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                // Only the throwable reaches the stored function; the second and third arguments
                // are cast and otherwise unused.
                final Throwable t = (Throwable)o;
                final CoroutineContext context = (CoroutineContext)o3;
                ((Function1)target).invoke(t);
                final Unit instance = Unit.INSTANCE;
                return instance;
            }
            case 1: {
                final Throwable t2 = (Throwable)o;
                Unit instance2 = (Unit)o2;
                final CoroutineContext context2 = (CoroutineContext)o3;
                final SimpleLock lock = (SimpleLock)target;
                // The owner is reset to null through the shared field updater before unlock is
                // called with a null owner.
                SimpleLock.ownerUpdater.set(lock, null);
                lock.unlock(null);
                instance2 = Unit.INSTANCE;
                return instance2;
            }
            default: {
                // Every kind other than 0 and 1 lands here and releases exactly one permit.
                final Throwable t3 = (Throwable)o;
                Unit instance3 = (Unit)o2;
                final CoroutineContext context3 = (CoroutineContext)o3;
                ((Semaphore)target).release();
                instance3 = Unit.INSTANCE;
                return instance3;
            }
        }
    }
}
