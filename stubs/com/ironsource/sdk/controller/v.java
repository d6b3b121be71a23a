// Stand-in for the ironSource SDK (not served): an obfuscated controller step; without the SDK it has no result.
package com.ironsource.sdk.controller;

import com.ironsource.vh;

public class v {
    public static Object k(v controller, vh message) {
        return null;
    }
}
