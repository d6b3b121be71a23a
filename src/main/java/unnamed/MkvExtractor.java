package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;

import java.io.IOException;

/** ExoPlayer's MatroskaExtractor, its EBML element handlers (protected there) open to the element processor that feeds it. */
public class MkvExtractor extends MatroskaExtractor {
    /**
     * These overrides only make the handlers public; all parsing and element state stay in
     * MatroskaExtractor.
     */
    @Override
    public void binaryElement(int id, int contentSize, ExtractorInput input) throws IOException {
        super.binaryElement(id, contentSize, input);
    }

    @Override
    public void integerElement(int id, long value) throws ParserException {
        super.integerElement(id, value);
    }
}
