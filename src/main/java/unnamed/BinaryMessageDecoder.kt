package unnamed

import com.google.android.exoplayer2.metadata.MetadataDecoder
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTableDecoder
import com.google.android.exoplayer2.metadata.emsg.EventMessageDecoder

/** Kind 0 decodes DVB application information tables, kind 1 event messages (emsg). */
class BinaryMessageDecoder(kind: Int) :
    MetadataParser, MetadataDecoder by (if (kind == 0) AppInfoTableDecoder() else EventMessageDecoder())
