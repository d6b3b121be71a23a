/*
 * Subclass of ServiceBinder that only passes the service, component name and context to its
 * constructor.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public final class ServiceComponentProxy extends ServiceBinder {
    public ServiceComponentProxy(ServiceHandle service, ComponentName paramComponentName, Context paramContext) {
        super(service, paramComponentName, paramContext);
    }
}
