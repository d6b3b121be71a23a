// Stand-in for Firebase Remote Config's realtime client (firebase-config, not served): only the obfuscated member the app's merged classes name.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

public class ConfigRealtimeHttpClient {
    /** No realtime connection: the continuation hands on the task it was given. */
    public static Task a(ConfigRealtimeHttpClient client, Task first, Task task) {
        return task;
    }
}
