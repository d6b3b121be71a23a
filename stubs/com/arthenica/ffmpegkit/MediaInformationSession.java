// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.MediaInformationSession (not served).
package com.arthenica.ffmpegkit;

public class MediaInformationSession {
    private final MediaInformation mediaInformation;

    public MediaInformationSession(MediaInformation mediaInformation) {
        this.mediaInformation = mediaInformation;
    }

    /** Null when ffprobe could not read the input. */
    public MediaInformation getMediaInformation() {
        return mediaInformation;
    }
}
