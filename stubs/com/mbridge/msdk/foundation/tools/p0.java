// Stand-in for the Mintegral SDK (not served): its obfuscated logger; writes to the log.
package com.mbridge.msdk.foundation.tools;

public final class p0 {
    public static void b(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
