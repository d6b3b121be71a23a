// Stand-in for the Vungle SDK (not served): ad options.
package com.vungle.ads;

public class AdConfig {
    private String watermark;

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public String getWatermark() {
        return watermark;
    }
}
