// Stand-in for the Pangle SDK (not served): its obfuscated animator.
package com.bytedance.adsdk.ed.HFI;

public class ZAy extends android.animation.ValueAnimator {
}
