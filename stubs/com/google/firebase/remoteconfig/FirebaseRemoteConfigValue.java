// Stand-in for Firebase Remote Config's value type (firebase-config, not served).
package com.google.firebase.remoteconfig;

/**
 * Lacks the SDK's getSource and asByteArray.
 */
public interface FirebaseRemoteConfigValue {
    String asString();

    long asLong();

    double asDouble();

    boolean asBoolean();
}
