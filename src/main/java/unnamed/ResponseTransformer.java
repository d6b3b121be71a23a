package unnamed;

import java.util.HashMap;

public final class ResponseTransformer implements Transformer2 {
    public final MetadataBuilder metadataBuilder;
    public final String key;
    public final Cache xlCache;
    public final Mapper transformFunction;
    public final CacheConfig cacheConfig;

    public ResponseTransformer(
            MetadataBuilder metadataBuilder,
            String key,
            Cache xlCache,
            Mapper transformFunction,
            CacheConfig cacheConfig
    ) {
        this.metadataBuilder = metadataBuilder;
        this.key = key;
        this.xlCache = xlCache;
        this.transformFunction = transformFunction;
        this.cacheConfig = cacheConfig;
    }

    public final void transform(Event response, ScheduleCallback transformCallback) {
        // Without a transform function, this logs and returns without ever invoking the callback.
        if (transformFunction == null) {
            Logger.error("Null transformer");
            return;
        }
        var executor = cacheConfig.scheduler;
        var body = response.priority;
        var metadata = metadataBuilder.withPriority(body);
        var builder = new EventBuilder();
        builder.extras = new HashMap<>();
        // Both timestamps are read from the configured clocks when the transform runs.
        builder.eventMillis = cacheConfig.eventClock.getTime();
        builder.uptimeMillis = cacheConfig.uptimeClock.getTime();
        builder.transportName = key;
        // The mapped payload must be a byte array, or the cast fails.
        var data = (byte[]) transformFunction.apply(response.payload);
        builder.encodedPayload = new EncodedPayload(xlCache, data);
        builder.code = null;
        var responseComposite = response.productData;
        // productId is set only when the response carries product data.
        if (responseComposite != null) {
            builder.productId = responseComposite.productId;
        }
        var result = builder.build();
        // The callback is delivered through the scheduler's executor, not on the calling thread.
        executor.executor.execute(new UiThreadDispatch(executor, metadata, transformCallback, result, 2));
    }
}
