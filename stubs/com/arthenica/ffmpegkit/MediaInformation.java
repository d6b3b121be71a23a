// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.MediaInformation (not served): ffprobe's JSON.
package com.arthenica.ffmpegkit;

import org.json.JSONObject;

public class MediaInformation {
    private final JSONObject allProperties;

    public MediaInformation(JSONObject allProperties) {
        this.allProperties = allProperties;
    }

    /** The whole ffprobe answer, with its "format" and "streams" objects. */
    public JSONObject getAllProperties() {
        return allProperties;
    }
}
