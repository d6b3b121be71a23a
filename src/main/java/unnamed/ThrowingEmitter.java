/*
 * Flow collector whose emit always throws the stored throwable, so the first value sent ends
 * collection with that error.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ThrowingEmitter implements FlowCollector {

    public final Throwable error;

    public ThrowingEmitter(Throwable th) {
        this.error = th;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The throw statement only satisfies the compiler; sneakyThrow never returns.
        throw ThrowingEmitter.<RuntimeException>sneakyThrow(this.error);
    }

    // 不声明受检异常地抛出任意 Throwable
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
