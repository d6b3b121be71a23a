package unnamed;

import android.content.ComponentName;
import android.content.Context;

/**
 * Binds a service component for a ServiceHandle, in the given context.
 */
public abstract class ServiceBinder {
    public final ServiceHandle service;
    public final ComponentName componentName;
    public final Context context;

    /**
     * All three are stored unchecked; the class is abstract, so a subclass supplies the binding
     * itself.
     */
    public ServiceBinder(ServiceHandle service, ComponentName componentName, Context context) {
        this.service = service;
        this.componentName = componentName;
        this.context = context;
    }
}
