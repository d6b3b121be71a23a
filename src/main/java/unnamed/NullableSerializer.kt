/*
 * Wraps a serializer so it also handles null. Reading checks the not-null mark before delegating,
 * writing emits null for a null value, and equality follows the wrapped serializer.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class NullableSerializer(
    val serializer: KSerializer<Any>
) : KSerializer<Any?> {
    /**
     * Uses the wrapped descriptor, marked nullable.
     */
    override val descriptor: SerialDescriptor = NullableSerialDescriptor(serializer.descriptor)

    override fun deserialize(decoder: Decoder): Any? {
        // A false not-null mark means the input holds null, so the wrapped serializer is skipped.
        return if (decoder.decodeNotNullMark()) {
            decoder.decodeSerializableValue(serializer)
        } else {
            null
        }
    }

    override fun serialize(encoder: Encoder, value: Any?) {
        if (value != null) {
            encoder.encodeSerializableValue(serializer, value)
        } else {
            encoder.encodeNull()
        }
    }

    override fun hashCode(): Int = serializer.hashCode()

    override fun equals(other: Any?): Boolean {
        return this === other || (other is NullableSerializer && this.serializer == other.serializer)
    }
}
