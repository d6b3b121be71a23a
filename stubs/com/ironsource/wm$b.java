// Stand-in for the ironSource SDK (not served): an obfuscated internal init step; without the SDK there is nothing to start.
package com.ironsource;

import com.unity3d.mediation.LevelPlayInitListener;

public class wm$b {
    public static void b(LevelPlayInitListener listener, ib config, ps settings) {
    }
}
