// Stand-in for play-core split install (com.google.android.play:feature-delivery, not served): its reflection failure exception.
package com.google.android.play.core.splitinstall.internal;

public class zzbl extends RuntimeException {
    public zzbl(String message, Throwable cause) {
        super(message, cause);
    }
}
