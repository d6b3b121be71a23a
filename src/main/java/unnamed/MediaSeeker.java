package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;

/** ExoPlayer's OggSeeker: reads the stream's duration, gives its SeekMap and starts a seek. */
public interface MediaSeeker {
    SeekMap createSeekMap();

    long getDurationUs(ExtractorInput input);

    /**
     * The time is in microseconds, the same unit as getDurationUs.
     */
    void startSeek(long timeUs);
}
