/*
 * Serves, through a single class, roles chosen by the constructor's clientType code: a DataStore
 * preferences serializer that converts between PrefsProto and MutablePrefs, an encoder
 * configurator, a socket matcher and adapter, a timed-metadata decoder factory, file operations, a
 * clock and several no-op callbacks. readFrom and writeTo are inverse passes over the same eight
 * value kinds, dispatched by proto value case on read and by runtime type on write. The companion
 * holds shared instances per code and process-wide download counters. Its logging helpers build
 * Bundles for Analytics; logDownloadEvent also reads and bumps downloadCount and may emit
 * first-download and milestone events.
 */
package unnamed

import android.os.Bundle
import android.webkit.WebView
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import com.google.android.datatransport.cct.internal.AutoBatchedLogRequestEncoder
import com.google.firebase.encoders.config.Configurator
import com.google.firebase.encoders.config.EncoderConfig
import com.google.firebase.sessions.AutoSessionEventEncoder
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLSocket
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/**
 * Only configure (3 versus any other code) and toString (10 and 23) read clientType; the other
 * members behave the same for every code.
 */
open class AnalyticsTracker(@JvmField val clientType: Int) :
    Configurator, SocketAdapterProvider, FormatDecoderSource, WebViewProviderFactoryBridge,
    DataSerializer<Any?>, MonotonicClock, LoaderFactory, ResourceConverter, MenuCloseCallback,
    FileOperations {

  /**
   * Each read builds a new MutablePrefs(true), so callers never share one default object.
   */
  override val defaultValue: Any?
    get() = MutablePrefs(true)

  override suspend fun readFrom(input: InputStream): Any? {
    val preferencesProto =
      try {
        // The cast means any stream other than a FileInputStream fails with ClassCastException
        // rather than CorruptionException.
        PrefsProto.parseFrom(input as FileInputStream)
      } catch (invalidProtocolBufferException: InvalidProtocolBufferException) {
        throw CorruptionException(
          "Unable to parse preferences proto.",
          invalidProtocolBufferException
        )
      }

    val mutablePreferences =
      MutablePrefs(false)
    mutablePreferences.ensureMutable()
    // Entries are handled one by one, and a single entry with a null or unset value case throws,
    // so nothing from the file is returned.
    for ((key, value) in preferencesProto.preferencesMap) {
      val valueCase = value.valueCase
      // Positions follow the proto value case order; 0 means no case at all.
      when (if (valueCase == null) -1 else ValueCaseIndex.positions[Helpers.caseOrdinal(valueCase)]) {
        -1 -> throw CorruptionException("Value case is null.", null)
        1 -> mutablePreferences.put(PrefKey(key), value.boolean)
        2 -> mutablePreferences.put(PrefKey(key), value.float)
        3 -> mutablePreferences.put(PrefKey(key), value.double)
        4 -> mutablePreferences.put(PrefKey(key), value.integer)
        5 -> mutablePreferences.put(PrefKey(key), value.long)
        6 -> mutablePreferences.put(PrefKey(key), value.string)
        7 -> {
          val prefKey = PrefKey(key)
          val strings = value.stringSet.stringsList
          mutablePreferences.put(prefKey, strings.toSet())
        }
        // For a byte value, an empty ByteString maps to the shared ProtoConstants.emptyBytes;
        // otherwise its bytes are copied into a new array of exactly size bytes.
        8 -> {
          val prefKey = PrefKey(key)
          val chunk = value.bytes
          val size = chunk.size()
          val bytes: ByteArray
          if (size == 0) {
            bytes = ProtoConstants.emptyBytes
          } else {
            bytes = ByteArray(size)
            chunk.copyTo(bytes, 0)
          }
          mutablePreferences.put(prefKey, bytes)
        }
        // An entry whose value case is "not set" is treated as corruption, as is a null case
        // above.
        9 -> throw CorruptionException(
          "Value not set.",
          null
        )
        else -> {
          // A position outside 1..9 reports through WhenErrors.noMatch and then returns null
          // instead of a Prefs.
          WhenErrors.noMatch()
          return null
        }
      }
    }

    // The result wraps a copy of the collected map, built with flag true as in defaultValue.
    return MutablePrefs(mutablePreferences.asMap().toMutableMap(), true)
  }

  /**
   * t must be a Prefs whose keys are PrefKey; other types fail with ClassCastException before
   * anything is written.
   */
  override suspend fun writeTo(t: Any?, output: OutputStream) {
    val preferencesMap =
      (t as Prefs).asMap()
    val protoBuilder = PrefsProto.newBuilder()
    for ((key, value) in preferencesMap) {
      val name = (key as PrefKey).name
      val protoValue: PrefValue
      // Types are tested in a fixed order (Boolean, Float, Double, Int, Long, String, Set,
      // ByteArray), and each branch builds a PrefValue holding exactly one case.
      if (value is Boolean) {
        val builder = PrefValue.newBuilder()
        // The public builder setters copy the instance before each mutation, so a message already
        // built from this builder is never changed underneath.
        builder.setBoolean(value)
        protoValue = builder.build() as PrefValue
      } else if (value is Float) {
        val builder = PrefValue.newBuilder()
        builder.setFloat(value)
        protoValue = builder.build() as PrefValue
      } else if (value is Double) {
        val builder = PrefValue.newBuilder()
        builder.setDouble(value)
        protoValue = builder.build() as PrefValue
      } else if (value is Int) {
        val builder = PrefValue.newBuilder()
        builder.setInteger(value)
        protoValue = builder.build() as PrefValue
      } else if (value is Long) {
        val builder = PrefValue.newBuilder()
        builder.setLong(value)
        protoValue = builder.build() as PrefValue
      } else if (value is String) {
        val builder = PrefValue.newBuilder()
        builder.setString(value)
        protoValue = builder.build() as PrefValue
      } else if (value is Set<*>) {
        val builder = PrefValue.newBuilder()
        val setBuilder = StringSetProto.newBuilder()
        // The set is cast unchecked to Set<String>, so its elements must be strings for
        // addAllStrings to succeed.
        setBuilder.addAllStrings(value as Set<String>)
        builder.setStringSet(setBuilder.build() as StringSetProto)
        protoValue = builder.build() as PrefValue
      } else {
        // Any other value type is reported and the method returns at once, so no bytes reach
        // output, including entries already added to protoBuilder.
        if (value !is ByteArray) {
          Errors.reportUnsupported("PreferencesSerializer does not support type: " + value.javaClass.name)
          return
        }
        val builder = PrefValue.newBuilder()
        val chunk = ByteChunk.copyFrom(value, 0, value.size)
        builder.setBytes(chunk)
        protoValue = builder.build() as PrefValue
      }
      protoBuilder.putPreferences(name, protoValue)
    }
    val message: androidx.datastore.preferences.protobuf.MessageLite = protoBuilder.build() as PrefsProto
    val serializedSize = message.serializedSize
    // The buffer is the message size capped at 4096: a 300-byte message gets a 300-byte buffer, a
    // 10000-byte one a 4096-byte buffer.
    val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
    // The stream must be an UncloseableStream; any other OutputStream throws ClassCastException
    // here.
    val writer = ProtoOutput.newInstance(output as UncloseableStream, bufferSize)
    message.writeTo(writer)
    // Bytes still held in the buffer reach the stream only through this flush. The buffer position
    // is not public: the public flush() itself writes only when the buffer holds bytes.
    writer.flush()
  }

  override fun configure(config: EncoderConfig<*>) {
    when (clientType) {
      3 -> {
        // The per-type encoders and AutoValue_ models are package-private in datatransport; its
        // public CONFIG registers the same encoders for both forms of each model.
        AutoBatchedLogRequestEncoder.CONFIG.configure(config)
      }
      else -> {
        // Firebase Sessions' per-type encoders are package-private; its public CONFIG registers them.
        AutoSessionEventEncoder.CONFIG.configure(config)
      }
    }
  }

  /**
   * All three WebView boundary methods throw UnsupportedOperationException, so this object serves
   * only as a factory where none of them is called.
   */
  override fun getStatics(): StaticsBoundaryInterface {
    throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
  }

  override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
    throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
  }

  override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
    throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
  }

  /**
   * Matching is by class-name prefix alone: any socket class whose name starts with the given
   * package string matches, whatever its methods.
   */
  override fun matchesSocket(socket: SSLSocket): Boolean =
    socket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt.")

  /**
   * Codes 10 and 23 are FILE_SYSTEM and TIME_SOURCE in the companion; every other code uses
   * Object's default string.
   */
  override fun toString(): String =
    when (clientType) {
      10 -> {
        "FileSystem.SYSTEM"
      }

      23 -> {
        "TimeSource(System.nanoTime())"
      }
      else -> super.toString()
    }

  /**
   * The five MIME types here must stay the same as in supportsFormat; the emsg and AIT types share
   * BinaryMessageDecoder and differ only by its argument (1 and 0). A null or unlisted type
   * reaches the exception.
   */
  fun createDecoder(format: TrackFormat): MetadataParser {
    val mimeType: String? = format.sampleMimeType
    when (mimeType) {
      "application/id3" -> {
        return Id3TagDecoder(null)
      }
      "application/vnd.dvb.ait" -> {
        return BinaryMessageDecoder(0)
      }
      "application/x-emsg" -> {
        return BinaryMessageDecoder(1)
      }
      "application/x-icy" -> {
        return IcyHeaderDecoder()
      }
      "application/x-scte35" -> {
        return Scte35Decoder()
      }
    }

    throw IllegalArgumentException("Attempted to create decoder for unsupported MIME type: $mimeType")
  }

  fun supportsFormat(format: TrackFormat): Boolean {
    val mimeType = format.sampleMimeType
    // Putting the constants first keeps a null sampleMimeType from throwing; it simply yields
    // false.
    return "application/id3" == mimeType || "application/x-emsg" == mimeType ||
        "application/x-scte35" == mimeType || "application/x-icy" == mimeType ||
        "application/vnd.dvb.ait" == mimeType
  }

  /**
   * A file that is already gone counts as deleted; IoErrors.raise is reached only when delete
   * fails and the file still exists.
   */
  fun delete(file: File) {
    if (!file.delete() && file.exists()) {
      IoErrors.raise("failed to delete $file")
    }
  }

  /**
   * Children are removed depth-first so each subdirectory is empty before its own delete. The
   * directory itself is kept. A null listFiles (not a directory, or unreadable) raises, and the
   * first failed delete raises and stops the loop.
   */
  fun deleteContents(directory: File) {
    val files = directory.listFiles()
    if (files != null) {
      for (file in files) {
        if (file.isDirectory) {
          deleteContents(file)
        }
        if (!file.delete()) {
          IoErrors.raise("failed to delete $file")
          break
        }
      }
      return
    }
    IoErrors.raise("not a readable directory: $directory")
  }

  fun exists(file: File): Boolean {
    return file.exists()
  }

  @Throws(IOException::class)
  fun rename(from: File, to: File) {
    // Removing the target first lets renameTo succeed when `to` already exists; a missing target
    // passes through delete without error.
    delete(to)
    if (!from.renameTo(to)) {
      throw IOException("failed to rename $from to $to")
    }
  }

  /**
   * Menu callbacks do nothing and never claim the submenu event; supportedFeatures returns the
   * shared empty array.
   */
  override fun onSubMenuOpened(responseIdentifier: MenuModel): Boolean = false
  override fun onMenuClosed(responseIdentifier: MenuModel, cachedResponse: Boolean) {}
  override fun supportedFeatures(): Array<String> = EMPTY_STRING_ARRAY

  @Throws(NoSuchMethodException::class)
  override fun createAdapter(socket: SSLSocket): SslSocketAdapter? {
    // Walks up the superclass chain until a class whose simple name is OpenSSLSocketImpl. For a
    // subclass of it, the adapter is built for that parent class. Reaching the top of the chain
    // (null superclass) reports and returns null.
    val socketClass: Class<*> = socket.javaClass
    var possibleClass: Class<*> = socketClass
    while (possibleClass.simpleName != "OpenSSLSocketImpl") {
      possibleClass = possibleClass.superclass ?: run {
        Errors.report("No OpenSSLSocketImpl superclass of socket of type $socketClass")
        return null
      }
    }
    return PlatformSocketAdapter(possibleClass as Class<in SSLSocket>)
  }

  /**
   * The registry is ignored; every call returns the same DataLoaderFactory.instance.
   */
  override fun build(registry: LoaderRegistry): LoaderHandle {
    return DataLoaderFactory.instance
  }

  /**
   * Returns its input unchanged; the options are not read.
   */
  override fun convert(mediaFetchCoroutine: Bitmap2, alertDialogKT: ConvertOptions): Bitmap2 {
    return mediaFetchCoroutine
  }

  /**
   * Each mark wraps one MonotonicTime.read() taken at call time.
   */
  override fun markNow(): ClockMark = ClockMark(MonotonicTime.read())

  companion object {
    // These counters live in the companion, so every instance and caller reads and changes the
    // same values; downloadCount is bumped by logDownloadEvent.
    @JvmField var downloadCount = 0L
    @JvmField var dailyDownloadCount = 0L
    @JvmField var dailyDownloadTime = 0L
    @JvmField var clickFabDownloadCount = 0L
    @JvmField var downloadBadgeCount = 0L
    @JvmField var cachedMillisC = 0L
    @JvmField var cachedMillisD = 0L
    @JvmField var cachedMillisE = 0L
    @JvmField var cachedMillisF = 0L
    @JvmField var storeHolder: StoreHolder? = null

    // Each shared instance differs only by clientType; LOG_ENCODER_CONFIG (3) is the one whose
    // configure uses the datatransport CONFIG.
    @JvmField val INSTANCE_2 = AnalyticsTracker(2)
    @JvmField val LOG_ENCODER_CONFIG = AnalyticsTracker(3)
    @JvmField val INSTANCE_4 = AnalyticsTracker(4)
    @JvmField val INSTANCE_5 = AnalyticsTracker(5)
    @JvmField val INSTANCE_7 = AnalyticsTracker(7)
    // addIfListed searches all 7 entries of this array.
    @JvmField val LISTED_VALUES = intArrayOf(8, 13, 11, 2, 0, 1, 7)
    @JvmField val INSTANCE_9 = AnalyticsTracker(9)
    @JvmField val FILE_SYSTEM = AnalyticsTracker(10)
    @JvmField val EMPTY_STRING_ARRAY = emptyArray<String>()
    @JvmField val INSTANCE_12 = AnalyticsTracker(12)
    @JvmField val INSTANCE_13 = AnalyticsTracker(13)
    @JvmField val INSTANCE_14 = AnalyticsTracker(14)
    @JvmField val INSTANCE_16 = AnalyticsTracker(16)
    @JvmField val INSTANCE_17 = AnalyticsTracker(17)
    @JvmField val INSTANCE_18 = AnalyticsTracker(18)
    @JvmField val INSTANCE_19 = AnalyticsTracker(19)
    @JvmField val INSTANCE_20 = AnalyticsTracker(20)
    @JvmField val INSTANCE_21 = AnalyticsTracker(21)
    @JvmField val INSTANCE_22 = AnalyticsTracker(22)
    @JvmField val TIME_SOURCE = AnalyticsTracker(23)
    @JvmField val INSTANCE_24 = AnalyticsTracker(24)
    @JvmField val INSTANCE_25 = AnalyticsTracker(25)
    @JvmField val INSTANCE_26 = AnalyticsTracker(26)

    @JvmStatic
    fun addIfListed(i: Int, list: ArrayList<Int>) {
      // Adds i only if it occurs in LISTED_VALUES (index not -1) and is not already in the list,
      // so the list stays free of duplicates: 13 is added once, and 3 is never added.
      if (MetadataParser.indexOf(LISTED_VALUES, i, 0, 7) != -1 && !list.contains(i)) list.add(i)
    }

    @JvmStatic
    fun createPipeline(
        riskFactor: DataSerializer<Any?>,
        domainSpecificTests: List<Any?> = emptyList(),
        dispatcher: TaskScope,
        resolverLookupStrategy: ConsentCallbackInvoker): ProviderHolder {
      // Storage wraps the given serializer; domainSpecificTests goes only into the single
      // MigrationTask in the initializer list.
      val storage = FileBackedStorage(riskFactor, CoordinatorProvider(7), resolverLookupStrategy)
      val corruptionHandler = CollectionsUtils(0)
      val initializers = listOf(MigrationTask(domainSpecificTests, null, 4))
      return ProviderHolder(storage, initializers, corruptionHandler, dispatcher)
    }

    @JvmStatic
    fun dimensionOf(view: DividerViewGroup, resId: Int): Int {
      return view.context.resources.getDimensionPixelSize(resId)
    }

    @JvmStatic
    fun getBitrateForType(type: Int): Int =
      when (type) {
        // Types 6 and 18 share one value; any code without an entry calls Checks.fail and then
        // yields 0.
        5 -> 80000
        6, 18 -> 768000
        7 -> 192000
        8 -> 2250000
        9 -> 40000
        10 -> 100000
        11 -> 16000
        12 -> 7000
        14 -> 3062500
        15 -> 8000
        16 -> 256000
        17 -> 336000
        else -> {
          Checks.fail()
          0
        }
      }

    @JvmStatic
    fun logClickDownload(type: String, phase: String, host: String? = null) {
      val bundle = Bundle()
      bundle.putString("type", type)
      bundle.putString("phase", phase)
      // The host key is added only when a host is given, so such events carry just type and phase.
      if (host != null) {
        bundle.putString("host", host)
      }
      Analytics.logEvent(bundle, "click_download_button")
    }

    /** Home's click_download_button event under the names its callers use: status is the type, item the phase, detail the host; origin is not logged. */
    @JvmStatic
    fun logEvent(origin: Int, status: String, item: String, detail: String?) = logClickDownload(status, item, detail)

    /** Home's badge LiveData while Home's view exists, so a finished download can update the badge. */
    @JvmField var badgeLiveData: androidx.lifecycle.MutableLiveData<Long>? = null

    @JvmStatic
    fun logDownloadEvent(eventName: String, mediaLink: String, type: String, errorCode: String?) {
      val bundle = Bundle()
      // The media_id is a hash of mediaLink + "_" + type, so the same link downloaded as two types
      // gives two ids.
      val bytes = Helpers.concat(mediaLink, "_", type).toByteArray(StandardCharsets.UTF_8)
      val digest = try {
        MessageDigest.getInstance("MD5")
      } catch (exception: NoSuchAlgorithmException) {
        // A missing MD5 algorithm surfaces as IllegalArgumentException.
        throw IllegalArgumentException(exception)
      }
      val hash = digest.digest(bytes)
      val hexDigits = HexChars.digits
      // Each digest byte becomes two hex characters, high nibble first, so the 16-byte MD5 gives
      // 32 characters. Masking keeps negative bytes in range: -1 sign-extends, but (x and 0xf0)
      // ushr 4 is 15.
      val hex = CharArray(hash.size shl 1)
      var index = 0
      for (b in hash) {
        hex[index] = hexDigits[(b.toInt() and 0xf0) ushr 4]
        hex[index + 1] = hexDigits[b.toInt() and 0xf]
        index += 2
      }
      bundle.putString("media_id", String(hex))
      bundle.putString("type", type)
      if (errorCode != null) {
        bundle.putString("error_code", errorCode)
      }
      Analytics.logEvent(bundle, eventName)
      // Only the start event runs the first-download and counting logic below.
      if ("download_link_start" == eventName) {
        val configuredLink = RemoteConfig.getString("demo_video_link")
        // An empty remote value falls back to the built-in link; either way it is trimmed before
        // comparison.
        val demoLink =
          (if (configuredLink.length == 0) "https://www.facebook.com/reel/1000000000000000" else configuredLink).trim()
        // Downloads of the demo video do not count as a user's first download.
        var isDemoLink = true
        if (demoLink.length != 0) {
          // Finds the first registry group holding an item with this exact url; with no such group
          // the download is not the demo.
          val entry = DownloadRegistry.itemsByLink.entries.firstOrNull { candidate ->
            candidate.value.items.any { it.url == mediaLink }
          }
          if (entry != null) {
            val entryLink = entry.key.trim()
            // A group keyed by the demo link itself (ignoring case and spaces) stays a demo
            // without comparing ids.
            if (!entryLink.equals(demoLink, ignoreCase = true)) {
              val demoId = LinkParser.extractId(demoLink)
              if (demoId.length != 0) {
                val group = entry.value
                // The id is resolved in order: the group's mediaId, then the matching item's
                // mediaId, then an id parsed from the group's link.
                var entryId = group.mediaId
                if (entryId.length == 0) {
                  entryId = group.items.firstOrNull { it.url == mediaLink }?.mediaId ?: ""
                }
                if (entryId.length == 0) {
                  entryId = LinkParser.extractId(entryLink)
                }
                // An empty resolved id, or one different from the demo's id, marks the download as
                // not the demo.
                if (entryId.length <= 0 || entryId != demoId) {
                  isDemoLink = false
                }
              } else {
                isDemoLink = false
              }
            }
          } else {
            isDemoLink = false
          }
        } else {
          isDemoLink = false
        }
        // start_first_download fires only while no download has been counted and this one is not
        // the demo.
        if (downloadCount == 0L && !isDemoLink) {
          Analytics.logEvent(bundle, "start_first_download")
        }
        // A demo start is skipped only while the count is 0; afterwards every start counts.
        // Example: demo at 0 stays 0, the next real start logs the first event and makes it 1, and
        // a later demo start makes it 2.
        if (downloadCount != 0L || !isDemoLink) {
          Analytics.putLong("download_count", ++downloadCount)
          val count = downloadCount
          // Milestone events fire once each count reaches 4, 6 or 10, with no bundle.
          if (count == 4L || count == 6L || count == 10L) {
            Analytics.logEvent(null, "download_count_$count")
          }
        }
      }
    }
  }
}
