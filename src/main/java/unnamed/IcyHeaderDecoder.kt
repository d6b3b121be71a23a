package unnamed

import com.google.android.exoplayer2.metadata.MetadataDecoder
import com.google.android.exoplayer2.metadata.icy.IcyDecoder

/** exoplayer's ICY (SHOUTcast) stream-title decoder. */
class IcyHeaderDecoder : MetadataParser, MetadataDecoder by IcyDecoder()
