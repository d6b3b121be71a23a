package unnamed

import com.google.common.util.concurrent.AbstractFuture

/** A future that the task running a database call completes. */
class ListenableFutureImpl<V> : AbstractFuture<V>() {
    /**
     * These are public so the task can complete the future. Only the first set or setException
     * takes effect.
     */
    public override fun set(value: V?): Boolean = super.set(value)

    public override fun setException(throwable: Throwable): Boolean = super.setException(throwable)
}
