// Stand-in for the ironSource SDK (not served): obfuscated internal timed actions; without the SDK they have no target to act on.
package com.ironsource;

public class w6$a {
    public static void e(u2 target, long timestamp) {
    }

    public static void f(u2 target, long timestamp) {
    }

    public static void g(u2 target, long timestamp) {
    }

    public static void h(u2 target, long timestamp) {
    }
}
