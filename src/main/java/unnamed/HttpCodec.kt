package unnamed

import okio.BufferedSink

/** HTTP/1.1 codec state: the connection's [sink], and [state] (3 once the request body is written). */
class HttpCodec(@JvmField val sink: BufferedSink) {
    @JvmField
    var state: Int = 0
}
