package unnamed;

import com.google.android.exoplayer2.text.Subtitle;

/** An ExoPlayer Subtitle (cue lookup by time) as the subtitle output buffers hold it. */
public interface SubtitleSource extends Subtitle {
}
