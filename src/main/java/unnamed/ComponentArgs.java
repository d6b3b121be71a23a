package unnamed;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

/**
 * What Glide's engine job factory builds its jobs from (the factory is package-private in Glide):
 * the disk-cache, source, unlimited-source and animation executors, the job and resource
 * listeners, and the pool the jobs go back to.
 */
public class ComponentArgs {
    /**
     * The four executors are kept in the order the constructor receives them: disk cache, source,
     * unlimited source, then animation. Swapping them would run a stage on the wrong executor.
     */
    public final GlideExecutor firstStage;
    public final GlideExecutor secondStage;
    public final GlideExecutor thirdStage;
    public final GlideExecutor fourthStage;
    /**
     * Typed as Object, so the two listeners' types are not checked at compile time.
     */
    public final Object firstCallback;
    public final Object secondCallback;
    public final Pools.Pool<ComponentBundle> cookieBuilder;

    public ComponentArgs(GlideExecutor firstStage, GlideExecutor secondStage, GlideExecutor thirdStage,
            GlideExecutor fourthStage, Object firstCallback, Object secondCallback, Pools.Pool<ComponentBundle> cookieBuilder) {
        this.firstStage = firstStage;
        this.secondStage = secondStage;
        this.thirdStage = thirdStage;
        this.fourthStage = fourthStage;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.cookieBuilder = cookieBuilder;
    }
}
