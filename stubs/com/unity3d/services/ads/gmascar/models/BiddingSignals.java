// Stand-in for the Unity Ads SDK (not served): bidding signals.
package com.unity3d.services.ads.gmascar.models;

public class BiddingSignals {
}
