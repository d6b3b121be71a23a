/*
 * Chooses once, when the class loads, which Delay implementation mainDispatcher holds.
 * DefaultExecutor.INSTANCE is used unless the system property kotlinx.coroutines.main.delay parses
 * as true and the main dispatcher itself implements Delay.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.SystemPropsKt;

public abstract class MainDispatcherHolder
{
    public static final Delay mainDispatcher;
    
    static {
        final int propsValue = SystemPropsKt.getAVAILABLE_PROCESSORS();
        String delayProperty = null;
        try {
            // A SecurityException here is swallowed, leaving the property null and so selecting
            // DefaultExecutor.
            delayProperty = System.getProperty("kotlinx.coroutines.main.delay");
        }
        catch (SecurityException e) {}
        // The main dispatcher serves as delay source only when the property opts in
        Delay delay;
        // Boolean.parseBoolean ignores case and is false for anything but "true", so "TRUE" opts
        // in and "yes" does not.
        if (delayProperty != null ? !Boolean.parseBoolean(delayProperty) : true) {
            delay = DefaultExecutor.INSTANCE;
        }
        else {
            final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            final MainCoroutineDispatcher main = Dispatchers.getMain();
            delay = main instanceof Delay ? (Delay) main : null;
            final MainCoroutineDispatcher immediate = main.getImmediate();
            // Falls back when the main dispatcher does not implement Delay.
            if (delay == null) {
                delay = DefaultExecutor.INSTANCE;
            }
        }
        mainDispatcher = delay;
    }
}
