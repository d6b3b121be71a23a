package unnamed;

public abstract class MainDispatcherHolder
{
    public static final DelaySource mainDispatcher;
    
    static {
        final int propsValue = RuntimeProps.value;
        String delayProperty = null;
        // A SecurityException here is treated the same as the property being unset.
        try {
            delayProperty = System.getProperty("kotlinx.coroutines.main.delay");
        }
        catch (SecurityException e) {}
        // The main dispatcher serves as delay source only when the property opts in
        DelaySource delay;
        if (delayProperty != null ? !Boolean.parseBoolean(delayProperty) : true) {
            delay = FallbackExecutor.instance;
        }
        else {
            final TaskDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
            final MainDispatcherBase main = MainDispatcherSource.dispatcher;
            delay = main;
            final MainDispatcherBase immediate = main.immediate;
            // With no main dispatcher available, the fallback executor is stored instead of null.
            if (delay == null) {
                delay = FallbackExecutor.instance;
            }
        }
        mainDispatcher = delay;
    }
}
