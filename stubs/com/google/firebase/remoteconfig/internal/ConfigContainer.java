// Stand-in for Firebase Remote Config's stored-config container (firebase-config, not served).
package com.google.firebase.remoteconfig.internal;

public class ConfigContainer {
}
