package unnamed;

import kotlin.Lazy;

/** A resource bound to a scope: the lazily created subject to close when the scope ends, and the scope that receives failure events. */
public final class ScopedResource {
    public final Lazy<?> subject;
    public final Scope currentScope;

    /**
     * Neither argument is checked; the subject is not created here, because Lazy defers creation
     * to first access.
     */
    public ScopedResource(Lazy<?> subject, Scope currentScope) {
        this.subject = subject;
        this.currentScope = currentScope;
    }

    /** Receives the events of a scope. */
    public interface Scope {
        void send(Object event);
    }
}
