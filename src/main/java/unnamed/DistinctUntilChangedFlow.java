package unnamed;

import kotlin.Unit;

public final class DistinctUntilChangedFlow implements Flow {
    public final Flow upstream;

    public DistinctUntilChangedFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        // A fresh holder per collect call, so separate collectors never share the last-seen value.
        Ref previous = new Ref();
        previous.value = Symbols.noValue;
        Object result = this.upstream.collect(new DistinctCollector(this, previous, emitter), continuation);
        // The suspended marker is passed back so the caller suspends too.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }
}
