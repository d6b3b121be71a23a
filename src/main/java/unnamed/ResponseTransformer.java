/*
 * Converts a public Event into an EventInternal and hands it to a scheduler. The event's priority
 * selects the TransportContext, and the configured clocks stamp the wall and uptime times. The
 * mapper turns the payload into bytes under the fixed encoding, and a product id is copied when
 * product data exists. Delivery is queued on the scheduler's executor as a UiThreadDispatch
 * together with the caller's callback.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.HashMap;

public final class ResponseTransformer implements Transformer2 {
    public final TransportContext metadataBuilder;
    public final String key;
    public final Encoding xlCache;
    public final Mapper transformFunction;
    public final CacheConfig cacheConfig;

    public ResponseTransformer(
            TransportContext metadataBuilder,
            String key,
            Encoding xlCache,
            Mapper transformFunction,
            CacheConfig cacheConfig
    ) {
        this.metadataBuilder = metadataBuilder;
        this.key = key;
        this.xlCache = xlCache;
        this.transformFunction = transformFunction;
        this.cacheConfig = cacheConfig;
    }

    public final void transform(Event response, TransportScheduleCallback transformCallback) {
        // With no mapper, the event is dropped after logging and the callback is never invoked.
        if (transformFunction == null) {
            Logger.error("Null transformer");
            return;
        }
        var executor = cacheConfig.scheduler;
        var body = response.getPriority();
        var metadata = metadataBuilder.withPriority(body);
        // The builder starts with an empty metadata map (its extras).
        var builder = EventInternal.builder();
        builder.setEventMillis(cacheConfig.eventClock.getTime());
        builder.setUptimeMillis(cacheConfig.uptimeClock.getTime());
        builder.setTransportName(key);
        // The mapper must return a byte[]; any other result fails this cast with
        // ClassCastException.
        var data = (byte[]) transformFunction.apply(response.getPayload());
        builder.setEncodedPayload(new EncodedPayload(xlCache, data));
        builder.setCode(null);
        var responseComposite = response.getProductData();
        if (responseComposite != null) {
            builder.setProductId(responseComposite.getProductId());
        }
        var result = builder.build();
        // The event travels with the context derived for its priority, not the original one.
        executor.executor.execute(new UiThreadDispatch(executor, metadata, transformCallback, result, 2));
    }
}
