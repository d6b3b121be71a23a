// Stand-in for Firebase Remote Config's fetch handler (firebase-config, not served): only the obfuscated members the app's merged classes name.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

import java.util.Date;
import java.util.HashMap;

public class ConfigFetchHandler {
    /** No server: the continuation hands on the task it was given. */
    public static Task c(ConfigFetchHandler handler, Date date, Task task) {
        return task;
    }

    public static Task d(ConfigFetchHandler handler, HashMap headers, Task task) {
        return task;
    }

    public static class FetchResponse {
    }
}
