/*
 * One callback object for many unrelated library interfaces. The kind given at construction picks
 * the branch in methods that several kinds share: codec scoring, rebuilding ExoPlayer Format,
 * HeartRating and MediaItem values from bundles, Firebase version extraction, and Remote Config
 * continuations. Ad revenue reporting, FCM token handling, settings-failure logging, token storage
 * and object-stream creation act the same for every kind. The static throw helpers build a message
 * by concatenation and always throw, so control never returns from them. The only state kept is
 * the kind; a fetched token goes into KeywordParser's shared cache.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;
import com.video.downloader.activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public final class TokenLogListener implements ObjectInputStreamProvider, LibraryVersionComponent.VersionExtractor, OnFailureListener, SuccessContinuation, Bundleable.Creator, ValueMapper, Id3Decoder.FramePredicate, INativeTokenGeneratorListener, OnCompleteListener<String>, MaxAdRevenueListener, CodecScorer {
    // Selects which behavior the shared callbacks use.
    public final int kind;

    /**
     * The switches test kinds 3, 4 and 5 in extract, 8 and 9 in then, 12 and 18 in fromBundle, and
     * 27 in rankCodec; any other value takes each switch's default branch.
     */
    public TokenLogListener(int i) {
        this.kind = i;
    }

    /**
     * The object argument is dropped, so both constructors behave the same for the same kind.
     */
    public TokenLogListener(Object obj, int i) {
        this.kind = i;
    }

    public static void throwIndexOutOfBounds(int i, Object obj, int i2, Object obj2, int i3) {
        // The first int is only the builder's starting capacity and is never in the message, which
        // joins obj, i2, obj2 and i3; for example ("Index ", 5, " size ", 3) gives "Index 5 size
        // 3".
        StringBuilder sb = new StringBuilder(i);
        sb.append(obj);
        sb.append(i2);
        sb.append(obj2);
        sb.append(i3);
        throw new IndexOutOfBoundsException(sb.toString());
    }

    public static void throwIllegalArgument(int i, String str) {
        StringBuilder sb = new StringBuilder(str);
        // The number follows the text with no separator: ("Bad size: ", 4) gives "Bad size: 4".
        sb.append(i);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwSecurity(String str) {
        throw new SecurityException(str);
    }

    public static void throwIllegalArgumentFormatted(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        // A null object is appended as the text "null".
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        sb.append(obj4);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalArgumentWithCause(String str, Object obj, Throwable th) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        // The cause is chained, so its stack trace stays reachable through getCause.
        throw new IllegalArgumentException(sb.toString(), th);
    }

    public static void throwIllegalState(String str, Throwable th) {
        throw new IllegalStateException(str, th);
    }

    public static void throwRuntime(Throwable th) {
        // Wraps any Throwable, checked or not, in an unchecked RuntimeException with the original
        // as its cause.
        throw new RuntimeException(th);
    }

    // Throws the checked exception without declaring it.
    public static void throwIo(String str) {
        try {
            throw new IOException(str);
        } catch (Throwable th) {
            // sneakyThrow always throws, so the IOException leaves this method even though none is
            // declared; the throw keyword only makes the statement legal.
            throw sneakyThrow(th);
        }
    }

    public static void throwRuntimeWithCause(String str, Object obj, Throwable th) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        // The message is str followed by obj, with th attached as the cause.
        throw new RuntimeException(sb.toString(), th);
    }

    public static void throwRuntimeWrapped(String str, Object obj, Throwable th) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new RuntimeException(sb.toString(), th);
    }

    @Override
    public final int rankCodec(Object obj) {
        // Kind 27 gives 1 to names starting OMX.google or c2.android, -1 to
        // OMX.MTK.AUDIO.DECODER.RAW below API 26, and 0 otherwise; other kinds check only the
        // OMX.google prefix. Example: "c2.android.aac.decoder" scores 1 under kind 27 and 0 under
        // any other kind.
        int i = this.kind;
        MediaCodecInfo codecInfo = (MediaCodecInfo) obj;
        switch (i) {
            case 27:
                String str = codecInfo.name;
                if (str.startsWith("OMX.google") || str.startsWith("c2.android")) {
                    return 1;
                }
                return (Util.SDK_INT >= 26 || !str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 0 : -1;
            default:
                return codecInfo.name.startsWith("OMX.google") ? 1 : 0;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Only a cast: the object comes back as it is, and anything that is not a MappedValue
        // throws ClassCastException.
        return (MappedValue) obj;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        int i = this.kind;
        switch (i) {
            case 12:
                // A Format built with defaults supplies the fallback value for each absent key
                // below.
                Format defaults = new Format.Builder().build();
                Format.Builder builder = new Format.Builder();
                if (bundle != null) {
                    // Setting the library's class loader lets getParcelable rebuild the Metadata
                    // and DrmInitData objects.
                    ClassLoader classLoader = BundleableUtil.class.getClassLoader();
                    int i2 = Util.SDK_INT;
                    bundle.setClassLoader(classLoader);
                }
                // Each key is its field index in base 36: 0 is "0", 10 is "a", 29 is "t".
                String string = bundle.getString(Integer.toString(0, 36));
                // A missing string field falls back to the value in a default Format.
                builder.setId(string == null ? defaults.id : string);
                String string2 = bundle.getString(Integer.toString(1, 36));
                builder.setLabel(string2 == null ? defaults.label : string2);
                String string3 = bundle.getString(Integer.toString(2, 36));
                builder.setLanguage(string3 == null ? defaults.language : string3);
                builder.setSelectionFlags(bundle.getInt(Integer.toString(3, 36), defaults.selectionFlags));
                builder.setRoleFlags(bundle.getInt(Integer.toString(4, 36), defaults.roleFlags));
                builder.setAverageBitrate(bundle.getInt(Integer.toString(5, 36), defaults.averageBitrate));
                builder.setPeakBitrate(bundle.getInt(Integer.toString(6, 36), defaults.peakBitrate));
                String string4 = bundle.getString(Integer.toString(7, 36));
                builder.setCodecs(string4 == null ? defaults.codecs : string4);
                Metadata entriesParcelable = (Metadata) bundle.getParcelable(Integer.toString(8, 36));
                builder.setMetadata(entriesParcelable == null ? defaults.metadata : entriesParcelable);
                String string5 = bundle.getString(Integer.toString(9, 36));
                builder.setContainerMimeType(string5 == null ? defaults.containerMimeType : string5);
                String string6 = bundle.getString(Integer.toString(10, 36));
                builder.setSampleMimeType(string6 == null ? defaults.sampleMimeType : string6);
                builder.setMaxInputSize(bundle.getInt(Integer.toString(11, 36), defaults.maxInputSize));
                ArrayList arrayList = new ArrayList();
                int i3 = 0;
                // Initialization data sits under consecutive keys until one is missing.
                while (true) {
                    // Example: with "c_0" and "c_1" present and "c_2" absent, two arrays are
                    // collected in key order.
                    byte[] byteArray = bundle.getByteArray(Integer.toString(12, 36) + "_" + Integer.toString(i3, 36));
                    if (byteArray != null) {
                        arrayList.add(byteArray);
                        i3++;
                    } else {
                        builder.setInitializationData(arrayList);
                        // DrmInitData and, further down, projection data have no fallback: an
                        // absent key gives null.
                        builder.setDrmInitData((DrmInitData) bundle.getParcelable(Integer.toString(13, 36)));
                        builder.setSubsampleOffsetUs(bundle.getLong(Integer.toString(14, 36), defaults.subsampleOffsetUs));
                        builder.setWidth(bundle.getInt(Integer.toString(15, 36), defaults.width));
                        builder.setHeight(bundle.getInt(Integer.toString(16, 36), defaults.height));
                        builder.setFrameRate(bundle.getFloat(Integer.toString(17, 36), defaults.frameRate));
                        builder.setRotationDegrees(bundle.getInt(Integer.toString(18, 36), defaults.rotationDegrees));
                        builder.setPixelWidthHeightRatio(bundle.getFloat(Integer.toString(19, 36), defaults.pixelWidthHeightRatio));
                        builder.setProjectionData(bundle.getByteArray(Integer.toString(20, 36)));
                        builder.setStereoMode(bundle.getInt(Integer.toString(21, 36), defaults.stereoMode));
                        Bundle bundle2 = bundle.getBundle(Integer.toString(22, 36));
                        // Color fields sit in a nested bundle with their own base-36 keys; missing
                        // ints there default to -1, and an absent bundle gives no color info.
                        builder.setColorInfo(bundle2 == null ? null : new ColorInfo(bundle2.getInt(Integer.toString(0, 36), -1), bundle2.getInt(Integer.toString(1, 36), -1), bundle2.getInt(Integer.toString(2, 36), -1), bundle2.getByteArray(Integer.toString(3, 36))));
                        builder.setChannelCount(bundle.getInt(Integer.toString(23, 36), defaults.channelCount));
                        builder.setSampleRate(bundle.getInt(Integer.toString(24, 36), defaults.sampleRate));
                        builder.setPcmEncoding(bundle.getInt(Integer.toString(25, 36), defaults.pcmEncoding));
                        builder.setEncoderDelay(bundle.getInt(Integer.toString(26, 36), defaults.encoderDelay));
                        builder.setEncoderPadding(bundle.getInt(Integer.toString(27, 36), defaults.encoderPadding));
                        builder.setAccessibilityChannel(bundle.getInt(Integer.toString(28, 36), defaults.accessibilityChannel));
                        builder.setCryptoType(bundle.getInt(Integer.toString(29, 36), defaults.cryptoType));
                        return builder.build();
                    }
                }
            case 18:
                boolean z = true;
                // The rating type must be 0; any other value, or an absent key read as -1, makes
                // checkArgument throw IllegalArgumentException.
                if (bundle.getInt(Integer.toString(0, 36), -1) != 0) {
                    z = false;
                }
                Assertions.checkArgument(z);
                // Key "1" says whether a value was set; only then is key "2" read as the heart
                // flag, which defaults to false.
                return bundle.getBoolean(Integer.toString(1, 36), false) ? new HeartRating(bundle.getBoolean(Integer.toString(2, 36), false)) : new HeartRating();
            default:
                // An absent media id falls back to the empty string.
                String string7 = bundle.getString(Integer.toString(0, 36), "");
                string7.getClass();
                Bundle bundle3 = bundle.getBundle(Integer.toString(1, 36));
                // Unset longs default to -9223372036854775807, which is Long.MIN_VALUE + 1, and
                // unset floats default to -Float.MAX_VALUE. An absent nested bundle uses UNSET.
                MediaItem.LiveConfiguration resolve = bundle3 == null ? MediaItem.LiveConfiguration.UNSET : new MediaItem.LiveConfiguration(bundle3.getLong(Integer.toString(0, 36), -9223372036854775807L), bundle3.getLong(Integer.toString(1, 36), -9223372036854775807L), bundle3.getLong(Integer.toString(2, 36), -9223372036854775807L), bundle3.getFloat(Integer.toString(3, 36), -3.4028235E38f), bundle3.getFloat(Integer.toString(4, 36), -3.4028235E38f));
                Bundle bundle4 = bundle.getBundle(Integer.toString(2, 36));
                // Absent nested bundles fall back to MediaMetadata.EMPTY and
                // ClippingProperties.UNSET.
                MediaMetadata metadata = bundle4 == null ? MediaMetadata.EMPTY : (MediaMetadata) MediaMetadata.CREATOR.fromBundle(bundle4);
                Bundle bundle5 = bundle.getBundle(Integer.toString(3, 36));
                MediaItem.ClippingProperties clipping = bundle5 == null ? MediaItem.ClippingProperties.UNSET : (MediaItem.ClippingProperties) MediaItem.ClippingConfiguration.CREATOR.fromBundle(bundle5);
                // Only id, clipping, live configuration and metadata are restored; every other
                // MediaItem field keeps the builder default.
                return new MediaItem.Builder().setMediaId(string7).setClippingConfiguration(clipping).setLiveConfiguration(resolve).setMediaMetadata(metadata).build();
        }
    }

    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // Returns false for every frame, whatever its five arguments.
        return false;
    }

    @Override
    public String extract(Object obj) {
        int i = this.kind;
        Context context = (Context) obj;
        // Kinds 3, 4 and 5 select indexes 2, 1 and 3; every other kind selects 0. Example: kind 4
        // returns minSdkVersion as text.
        switch (i) {
            case 3:
                return registrarValue(context, 2);
            case 4:
                return registrarValue(context, 1);
            case 5:
                return registrarValue(context, 3);
            default:
                return registrarValue(context, 0);
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        // Each getClass call throws NullPointerException on a null ad or null string before
        // anything is reported; revenue is a primitive and needs no check.
        maxAd.getClass();
        String adUnitId = maxAd.getAdUnitId();
        adUnitId.getClass();
        double revenue = maxAd.getRevenue();
        String revenuePrecision = maxAd.getRevenuePrecision();
        revenuePrecision.getClass();
        String networkName = maxAd.getNetworkName();
        networkName.getClass();
        // The second argument is always the literal "default", for every ad.
        MaxAdManager.reportAdRevenue(maxAd, "default", adUnitId, revenue, revenuePrecision, networkName);
    }

    @Override
    public void onComplete(Task task) {
        int defaultCode = MainActivity.defaultCode;
        task.getClass();
        // On failure the message includes the task's exception, and the method returns without
        // writing to the cache.
        if (!task.isSuccessful()) {
            String failureMessage = "Fetching FCM registration token failed " + task.getException();
            try {
                // Reading the static field sets up Logger's class if that has not happened yet.
                // Any Throwable from that or from DebugLog.log is caught, and the message is
                // printed to standard output with a DEBUG: prefix.
                Logger logger = Logger.instance;
                DebugLog.log(failureMessage);
                return;
            } catch (Throwable unused) {
                String concat = "DEBUG: ".concat(failureMessage);
                System.out.println((Object) concat);
                return;
            }
        }
        String str = (String) task.getResult();
        String successMessage = StringBuilderUtils.concat("Fetching FCM registration token success ", str);
        try {
            Logger logger2 = Logger.instance;
            DebugLog.log(successMessage);
        } catch (Throwable unused2) {
            String concat2 = "DEBUG: ".concat(successMessage);
            System.out.println((Object) concat2);
        }
        SharedPreferences sharedPreferences = KeywordParser.prefs;
        // A null token throws NullPointerException here, after logging but before the cache write.
        str.getClass();
        // Reading prefs above sets up KeywordParser's class first, if that has not happened yet.
        KeywordParser.cache.put("fcm_token", str);
    }

    @Override
    public void onFailure(Exception exc) {
        // Logs at error level through the Crashlytics logger; the exception is not rethrown.
        com.google.firebase.crashlytics.internal.Logger.getLogger().e("Error fetching settings.", exc);
    }

    @Override
    public void onReady(String str) {
        // Passes the token unchanged to InMemoryTokenStorage; every kind acts the same.
        InMemoryTokenStorage.a(str);
    }

    @Override
    public ObjectInputStream provideObjectInputStream(InputStream inputStream) {
        return ObjectStreamFactory.create(inputStream);
    }

    @Override
    public Task then(Object obj) {
        // Kind 8 and the default both take a FetchResponse and differ only in which static method
        // runs; kind 9 takes a ConfigContainer. A wrong argument type throws ClassCastException.
        switch (this.kind) {
            case 8:
                return FirebaseRemoteConfig.g((ConfigFetchHandler.FetchResponse) obj);
            case 9:
                return FirebaseRemoteConfig.d((ConfigContainer) obj);
            default:
                return FirebaseRemoteConfig.f((ConfigFetchHandler.FetchResponse) obj);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The unchecked cast does nothing at runtime, so the original Throwable is thrown as is; T
        // is inferred as RuntimeException where it is called, which is why no throws clause is
        // needed.
        throw (T) th;
    }

    /**
     * The library-version values FirebaseCommonRegistrar reports for the app, read through public
     * APIs (its own lambdas are private): 0 the target SDK, 1 the min SDK, 2 the platform (tv,
     * watch, auto, embedded or empty), 3 the installer package, with '/' made '_'.
     */
    private static String registrarValue(Context context, int which) {
        android.content.pm.ApplicationInfo info = context.getApplicationInfo();
        android.content.pm.PackageManager pm = context.getPackageManager();
        switch (which) {
            case 0:
                // A null ApplicationInfo gives an empty string instead of a number.
                return info != null ? String.valueOf(info.targetSdkVersion) : "";
            case 1:
                // ApplicationInfo.minSdkVersion exists only from API 24, so older devices get an
                // empty string.
                return info != null && android.os.Build.VERSION.SDK_INT >= 24 ? String.valueOf(info.minSdkVersion) : "";
            case 2:
                // The checks run in order and the first match wins: a device reporting both
                // television and watch features is tagged tv.
                if (pm.hasSystemFeature("android.hardware.type.television")) return "tv";
                if (pm.hasSystemFeature("android.hardware.type.watch")) return "watch";
                if (pm.hasSystemFeature("android.hardware.type.automotive")) return "auto";
                // The embedded feature is checked only on API 26 and later; no match gives an
                // empty string.
                return android.os.Build.VERSION.SDK_INT >= 26 && pm.hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
            default:
                String installer = pm.getInstallerPackageName(context.getPackageName());
                // getInstallerPackageName returns null when no installer is recorded, which gives
                // an empty string.
                return installer != null ? installer.replace('/', '_') : "";
        }
    }
}
