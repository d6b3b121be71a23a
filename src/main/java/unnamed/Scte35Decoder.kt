package unnamed

import com.google.android.exoplayer2.metadata.MetadataDecoder
import com.google.android.exoplayer2.metadata.scte35.SpliceInfoDecoder

/** exoplayer's SCTE-35 splice-info decoder. */
class Scte35Decoder : MetadataParser, MetadataDecoder by SpliceInfoDecoder()
