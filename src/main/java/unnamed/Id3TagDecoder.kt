package unnamed

import com.google.android.exoplayer2.metadata.MetadataDecoder
import com.google.android.exoplayer2.metadata.id3.Id3Decoder

/** exoplayer's ID3 decoder; a null predicate keeps every frame. */
class Id3TagDecoder(framePredicate: Id3Decoder.FramePredicate?) :
    MetadataParser, MetadataDecoder by Id3Decoder(framePredicate)
