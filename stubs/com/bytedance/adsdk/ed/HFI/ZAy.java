// Stand-in for Pangle's (com.bytedance) obfuscated AnimatorSet class, not served.
package com.bytedance.adsdk.ed.HFI;

import android.animation.Animator;
import android.animation.TimeInterpolator;

public class ZAy extends Animator {
    private long startDelay;
    private long duration;

    @Override
    public long getStartDelay() {
        return startDelay;
    }

    @Override
    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    @Override
    public Animator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setInterpolator(TimeInterpolator value) {
    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
