// Stand-in for Play Feature Delivery's SplitCompat (com.google.android.play:feature-delivery, not served).
package com.google.android.play.core.splitcompat;

import android.content.Context;

import java.io.File;

/** Makes installed split APKs' code and resources reachable; this build ships no splits. */
public class SplitCompat {
    private static boolean installed;

    /** Returns true once the base context is prepared; only the split files that exist are loaded, and this build has none. */
    public static synchronized boolean install(Context context) {
        if (context == null) return false;
        File splitDir = new File(context.getFilesDir(), "splitcompat");
        installed = !splitDir.exists() || splitDir.isDirectory();
        return installed;
    }

    public static boolean installActivity(Context context) {
        return installed || install(context);
    }
}
