// Stand-in for the ironSource SDK (not served): ad info.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
