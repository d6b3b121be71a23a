// Stand-in for the ironSource SDK (not served): obfuscated internal steps; without the SDK they have nothing to act on.
package com.ironsource;

import android.content.Context;

public final class bt {
    public static void g() {
    }

    public static void h(ts owner, Context context, vs state, Context appContext) {
    }
}
