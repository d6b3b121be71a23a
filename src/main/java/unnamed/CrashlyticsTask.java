/*
 * Runnable that defers one call into CrashlyticsCore with the stored time and message; kind 0
 * calls the static e method, and any other kind calls a.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class CrashlyticsTask implements Runnable {
    public final int kind;
    public final CrashlyticsCore core;
    public final long time;
    public final String message;

    /**
     * The constructor only stores its arguments, with kind last; the call happens on whatever
     * thread later runs the task.
     */
    public CrashlyticsTask(CrashlyticsCore crashlyticsCore, long time, String str, int i) {
        this.kind = i;
        this.core = crashlyticsCore;
        this.time = time;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        String str = this.message;
        long time = this.time;
        CrashlyticsCore crashlyticsCore = this.core;
        switch (i) {
            case 0:
                CrashlyticsCore.e(crashlyticsCore, time, str);
                return;
            default:
                CrashlyticsCore.a(crashlyticsCore, time, str);
                return;
        }
    }
}
