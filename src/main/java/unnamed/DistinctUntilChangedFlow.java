/*
 * Flow wrapper that collects its upstream through a DistinctCollector, handing it this flow, the
 * downstream collector and a Ref shared across that one collection.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DistinctUntilChangedFlow implements Flow {
    public final Flow upstream;

    public DistinctUntilChangedFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        // A new Ref per collect call, seeded with FlowSymbols.nullValue, so separate collections
        // never share the remembered value.
        Ref previous = new Ref();
        previous.value = FlowSymbols.nullValue;
        Object result = this.upstream.collect(new DistinctCollector(this, previous, emitter), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }
}
