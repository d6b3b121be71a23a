/*
 * Builds media extractors by numeric type and appends them to a caller's list, so walking
 * EXTRACTOR_TYPES collects a full set of candidates in a fixed order. The FLAC type prefers the
 * optional extension extractor, found by reflection once and cached in flacLoader under a lock,
 * and falls back to the built-in FLAC extractor when the extension is absent. Every other listed
 * type constructs a fixed extractor directly.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.jpeg.JpegExtractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExtractorsFactory {

    /**
     * Holds 14 type codes, each with a case in createExtractors; iterating it in this order yields
     * extractors in the same order, with type 8 adding two.
     */
    public static final int[] EXTRACTOR_TYPES = new int[]{5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 14};

    /**
     * Shared FLAC lookup state: first is used as an AtomicBoolean that both guards the lookup and
     * marks it done, second as the cached extension constructor, left null when the extension is
     * unavailable.
     */
    public static final ObjectPair flacLoader = new ObjectPair(6);

    /**
     * Appends zero, one or two extractors for the type: a type with no case adds nothing, type 8
     * adds the fragmented and the plain MP4 extractors, and type 4 adds nothing if the extension
     * constructor throws.
     */
    public static void createExtractors(int type, ArrayList extractors) {
        Extractor extractor;
        switch (type) {
            case 0:
                extractors.add(new Ac3Extractor());
                break;
            case 1:
                extractors.add(new Ac4Extractor());
                break;
            case 2:
                extractors.add(new AdtsExtractor(0));
                break;
            case 3:
                extractors.add(new AmrExtractor());
                break;
            case 4:
                ObjectPair flacExtractorConstructor = flacLoader;
                Constructor constructor;

                // Locking on the flag runs the reflective lookup at most once even when several
                // threads build extractors at the same time; later calls just read the cached
                // constructor.
                synchronized ((AtomicBoolean) flacExtractorConstructor.first) {
                    AtomicBoolean atomicBoolean = (AtomicBoolean) flacExtractorConstructor.first;
                    extractor = null;
                    if (atomicBoolean.get()) {
                        constructor = (Constructor) flacExtractorConstructor.second;
                    } else {
                        try {
                            // Compares with equals instead of unboxing, so a null result counts as
                            // unavailable.
                            boolean available = Boolean.TRUE.equals(
                                    Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                                            .getMethod("isAvailable")
                                            .invoke(null, new Object[0]));
                            if (available) {
                                // Cached only when the library reports itself available; otherwise
                                // second stays null and the built-in extractor is used.
                                flacExtractorConstructor.second = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(int.class);
                            }

                        } catch (ClassNotFoundException ignored) {
                            // Expected if the FLAC extension isn't available
                        } catch (Exception e) {
                            // Any other reflection failure, such as a missing isAvailable method
                            // or int constructor, is thrown instead of falling back.
                            throw new RuntimeException("Error instantiating FLAC extension", e);
                        }
                        // Also set after a missing class, so absence is remembered and not probed
                        // again; an exception thrown above skips this, so the lookup runs again on
                        // the next call.
                        atomicBoolean.set(true);
                        constructor = (Constructor) flacExtractorConstructor.second;
                    }
                }

                if (constructor != null) {
                    try {
                        // The extension constructor takes an int flags argument; 0 passes no
                        // flags.
                        extractor = (Extractor) constructor.newInstance(0);
                    } catch (Exception e) {
                        // On failure the error is reported and the method returns without adding
                        // any FLAC extractor, not even the built-in one.
                        ExceptionHelper.reportError("Unexpected error creating FLAC extractor", e);
                        return;
                    }
                }
                if (extractor != null) {
                    extractors.add(extractor);
                    break;
                } else {
                    // Reached when the extension is unavailable, so type 4 yields an extractor
                    // unless the extension constructor failed above.
                    extractors.add(new FlacExtractor());
                    break;
                }
            case 5:
                extractors.add(new FlvExtractor());
                break;
            case 6:
                extractors.add(new MatroskaExtractor(0));
                break;
            case 7:
                extractors.add(new Mp3Extractor(0));
                break;
            case 8:
                // Fragmented extractor with no flags, timestamp adjuster, sideloaded track,
                // caption formats or extra output, followed by the plain MP4 extractor.
                extractors.add(new FragmentedMp4Extractor(0, null, null, Collections.EMPTY_LIST, null));
                extractors.add(new Mp4Extractor(0));
                break;
            case 9:
                extractors.add(new OggExtractor());
                break;
            case 10:
                extractors.add(new PsExtractor());
                break;
            case 11:
                TimestampAdjuster timestampAdjustment = new TimestampAdjuster(0L);
                UnmodifiableListIterator defaultIterator = ImmutableList.of().listIterator();
                ImmutableList defaultList = ImmutableList.of();
                DefaultTsPayloadReaderFactory readerFactory = new DefaultTsPayloadReaderFactory(0, defaultList);
                // Mode 1 is the single program map table mode; the adjuster starts at offset 0 and
                // the payload factory gets no flags and no caption formats.
                extractors.add(new TsExtractor(1, timestampAdjustment, readerFactory));
                break;
            case 12:
                // The constructor starts in state 0 with dataStartPosition, bytesPerFrame and
                // dataEndPosition unset (-1).
                WavExtractor wavExtractor = new WavExtractor();

                extractors.add(wavExtractor);
                break;
            case 14:
                extractors.add(new JpegExtractor());
                break;
        }
    }
}
