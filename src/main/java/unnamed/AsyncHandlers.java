/*
 * Builds Handlers whose messages are asynchronous, so sync barriers on the Looper do not hold them
 * back. It uses the platform factory on API 28 and later, and a reflected three-argument
 * constructor before that. Any reflection failure is rethrown unchecked.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.android.HandlerDispatcher;

public abstract class AsyncHandlers
{
    private static volatile Choreographer choreographer;
    
    static {
        HandlerDispatcher dispatcher;
        // Any failure while wrapping a main-looper handler in a coroutine HandlerContext is
        // swallowed, so class initialization still succeeds.
        try {
            dispatcher = new HandlerContext(createHandler(Looper.getMainLooper()), null);
        }
        catch (Throwable e) {
            dispatcher = null;
        }
    }
    
    // Creates an asynchronous Handler; before API 28 the hidden (Looper, Callback, boolean) constructor is used.
    public static final Handler createHandler(Looper looper) {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                Method method = Handler.class.getDeclaredMethod("createAsync", Looper.class);
                Object o = method.invoke(null, looper);
                return (Handler)o;
            }
            Constructor<Handler> declaredConstructor;
            try {
                declaredConstructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
            }
            catch (NoSuchMethodException ex) {
                // Without that constructor a plain synchronous Handler is returned, so callers
                // still get a working Handler.
                return new Handler(looper);
            }
            // A null callback and Boolean.TRUE as the async flag.
            return declaredConstructor.newInstance(looper, null, Boolean.TRUE);
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
