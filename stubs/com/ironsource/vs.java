// Stand-in for the ironSource SDK (not served): an obfuscated internal class the app's merged classes name.
package com.ironsource;

public class vs {
}
