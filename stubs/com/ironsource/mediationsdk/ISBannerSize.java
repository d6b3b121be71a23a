// Stand-in for the ironSource SDK (not served): a banner size.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public final int width;
    public final int height;

    public ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
