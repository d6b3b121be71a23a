/*
 * Builds OkHttp request bodies from a string or a byte array. The content is encoded into an okio
 * Buffer once, and a copy is written on each writeTo, so a body can be sent more than once with a
 * fixed contentLength.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink

object RequestBodyFactory {

    fun createStringBody(str: String, mediaType: MediaType?): RequestBody {
        var charset = Charsets.UTF_8
        var resolvedMediaType = mediaType

        // A media type without a charset gets charset=utf-8 appended, and if that fails to parse
        // the body has no content type. A declared charset is used for the encoding.
        if (resolvedMediaType != null) {
            val parsedCharset = resolvedMediaType.charset()
            if (parsedCharset == null) {
                resolvedMediaType = try {
                    "$resolvedMediaType; charset=utf-8".toMediaType()
                } catch (e: IllegalArgumentException) {
                    null
                }
            } else {
                charset = parsedCharset
            }
        }

        val buffer = Buffer()
        // The range covers the whole string.
        val substring = str.slice(0 until str.length)
        if (charset == Charsets.UTF_8) {
            buffer.writeUtf8(substring)
        } else {
            val encoded = substring.toByteArray(charset)
            buffer.write(encoded, 0, encoded.size)
        }

        val size = buffer.size
        return object : RequestBody() {
            override fun contentType(): MediaType? = resolvedMediaType
            override fun contentLength(): Long = size
            override fun writeTo(sink: BufferedSink) {
                // Writing a copy leaves the stored buffer full for later writes, such as retries.
                sink.write(buffer.copy(), size)
            }
        }
    }

    fun createBytesBody(bytes: ByteArray, mediaType: MediaType?): RequestBody {
        val buffer = Buffer()
        // The bytes are copied in now, so later changes to the array do not alter the body.
        buffer.write(bytes, 0, bytes.size)

        val size = bytes.size.toLong()
        return object : RequestBody() {
            override fun contentType(): MediaType? = mediaType
            override fun contentLength(): Long = size
            override fun writeTo(sink: BufferedSink) {
                sink.write(buffer.copy(), size)
            }
        }
    }
}
