package unnamed

/** Marks a source of metadata decoders for track formats (createDecoder / supportsFormat). */
interface FormatDecoderSource
