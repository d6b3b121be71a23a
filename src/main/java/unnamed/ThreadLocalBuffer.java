package unnamed;

import java.util.function.Supplier;

/**
 * A per-thread buffer, made once per thread by the factory and then reused.
 */
public final class ThreadLocalBuffer extends ThreadLocal {
    public final Supplier factory;
    public final int kind;

    public ThreadLocalBuffer(Supplier factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        // Called on a thread's first get, or after remove, so each thread holds its own factory
        // result.
        return factory.get();
    }
}
