package unnamed;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

/**
 * A Glide engine job (Glide's EngineJob is package-private), made of its factory's parts: the
 * executors it runs its stages on, its two listeners and the pool it is released to.
 */
public final class ComponentBundle extends ComponentArgs {
    public ComponentBundle(GlideExecutor diskCacheExecutor, GlideExecutor sourceExecutor, GlideExecutor sourceUnlimitedExecutor,
            GlideExecutor animationExecutor, Object jobListener, Object resourceListener, Pools.Pool<ComponentBundle> pool) {
        // Arguments pass through in the same order; the base class stores them as firstStage
        // through fourthStage, then the two listeners, then the pool.
        super(diskCacheExecutor, sourceExecutor, sourceUnlimitedExecutor, animationExecutor, jobListener, resourceListener, pool);
    }
}
