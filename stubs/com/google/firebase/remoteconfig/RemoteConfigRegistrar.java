// Stand-in for Firebase Remote Config's RemoteConfigRegistrar (firebase-config, not served).
package com.google.firebase.remoteconfig;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;

public class RemoteConfigRegistrar {
    /**
     * The registrar's component factory (built on the given blocking executor): here it gives the
     * one stand-in FirebaseRemoteConfig.
     */
    public static Object a(Qualified<?> blockingExecutor, ComponentContainer container) {
        return FirebaseRemoteConfig.getInstance();
    }
}
