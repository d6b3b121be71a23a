// Stand-in over feature-delivery 2.1.0's own zzbl (same members), with public constructors: the app's merged AppOpenListener constructs it, and the real ones are package-private.
package com.google.android.play.core.splitinstall.internal;

public final class zzbl extends RuntimeException {
    public zzbl(String message) {
        super(message);
    }

    public zzbl(String message, Throwable cause) {
        super(message, cause);
    }
}
