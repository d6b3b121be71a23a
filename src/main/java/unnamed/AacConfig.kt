package unnamed

/** An AAC audio specific config: sample rate, channel count and codecs string (exoplayer's AacUtil.Config has a private constructor). */
class AacConfig(@JvmField val sampleRateHz: Int, @JvmField val channelCount: Int, @JvmField val codecs: String)
