/*
 * Builds a Firebase component from a ComponentContainer by delegating to the first factory of a
 * registrar, chosen at construction through componentType.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

/**
 * Dispatches to one of four registrars by componentType. The argument's runtime type must match
 * the case: Qualified for 2, CrashlyticsRegistrar for 3 and above (0 and 1 qualify their own).
 */
public final class ComponentFactoryDispatcher implements ComponentFactory {
    public final int componentType;
    /**
     * Read only for types 2 and above; types 0 and 1 ignore it, so any value, including null,
     * works there.
     */
    public final Object componentTypeOrMessageType;

    public ComponentFactoryDispatcher(Object argument, int i) {
        this.componentType = i;
        this.componentTypeOrMessageType = argument;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        int i = this.componentType;
        switch (i) {
            case 0:
                // Type 0 uses the heartbeat controller's own component descriptor.
                return DefaultHeartBeatController.component().getFactory().create(componentContainer);
            case 1:
                // A fresh FirebaseMessagingRegistrar is made on every call, and only the first of
                // its components is used.
                return new FirebaseMessagingRegistrar().getComponents().get(0).getFactory().create(componentContainer);
            case 2:
                return RemoteConfigRegistrar.a((Qualified) this.componentTypeOrMessageType, componentContainer);
            default:
                // Any value besides 0, 1 and 2, negatives included, lands here, and a stored
                // argument of another type fails with ClassCastException.
                return ((CrashlyticsRegistrar) this.componentTypeOrMessageType).getComponents().get(0).getFactory().create(componentContainer);
        }
    }
}
