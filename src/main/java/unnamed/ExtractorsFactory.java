package unnamed;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExtractorsFactory {

    /**
     * Type ids passed to createExtractors. 13 is not listed here and has no case there.
     */
    public static final int[] EXTRACTOR_TYPES = new int[]{5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 14};

    /**
     * first holds the AtomicBoolean used as the probed flag and the lock. second holds the cached
     * FLAC extension constructor, if one was found.
     */
    public static final ObjectPair flacLoader = new ObjectPair(6);

    /**
     * Appends the extractor or extractors for one type id to the list. Ids with no case add
     * nothing.
     */
    public static void createExtractors(int type, ArrayList extractors) {
        Demuxer extractor;
        switch (type) {
            case 0:
                extractors.add(new Ac3Demuxer());
                break;
            case 1:
                extractors.add(new Ac4Demuxer());
                break;
            case 2:
                extractors.add(new AdtsDemuxer(0));
                break;
            case 3:
                extractors.add(new AmrDemuxer());
                break;
            case 4:
                ObjectPair flacExtractorConstructor = flacLoader;
                Constructor constructor;

                // The reflection probe runs under this lock, so only one thread performs it. Later
                // calls reuse the cached result.
                synchronized ((AtomicBoolean) flacExtractorConstructor.first) {
                    AtomicBoolean atomicBoolean = (AtomicBoolean) flacExtractorConstructor.first;
                    extractor = null;
                    if (atomicBoolean.get()) {
                        constructor = (Constructor) flacExtractorConstructor.second;
                    } else {
                        try {
                            boolean available = Boolean.TRUE.equals(
                                    Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                                            .getMethod("isAvailable")
                                            .invoke(null, new Object[0]));
                            // The constructor is cached only when the library reports itself
                            // available. Otherwise second is left as it was.
                            if (available) {
                                flacExtractorConstructor.second = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(Demuxer.class).getConstructor(int.class);
                            }

                        } catch (ClassNotFoundException ignored) {
                            // Expected if the FLAC extension isn't available
                        } catch (Exception e) {
                            // The flag stays unset on this path, so the next call probes again.
                            throw new RuntimeException("Error instantiating FLAC extension", e);
                        }
                        // Also set when the extension class is missing, so a missing extension is
                        // probed only once.
                        atomicBoolean.set(true);
                        constructor = (Constructor) flacExtractorConstructor.second;
                    }
                }

                if (constructor != null) {
                    try {
                        extractor = (Demuxer) constructor.newInstance(0);
                    } catch (Exception e) {
                        // If the extension constructor throws, nothing at all is added for this
                        // type. The built-in FLAC extractor is not used as a fallback here.
                        ExceptionHelper.reportError("Unexpected error creating FLAC extractor", e);
                        return;
                    }
                }
                if (extractor != null) {
                    extractors.add(extractor);
                    break;
                } else {
                    // Built-in extractor, used when the extension is unavailable.
                    extractors.add(new FlacDemuxer());
                    break;
                }
            case 5:
                extractors.add(new FlvDemuxer());
                break;
            case 6:
                extractors.add(new MatroskaDemuxer(0));
                break;
            case 7:
                extractors.add(new Mp3Demuxer(0));
                break;
            case 8:
                // Adds two extractors for this type, the fragmented one first.
                extractors.add(new FragmentedMp4Demuxer(0, null, null, Collections.EMPTY_LIST, null));
                extractors.add(new Mp4Demuxer(0));
                break;
            case 9:
                extractors.add(new OggDemuxer());
                break;
            case 10:
                extractors.add(new PsDemuxer());
                break;
            case 11:
                TimestampAdjustment timestampAdjustment = new TimestampAdjustment(0L);
                FixedListIterator defaultIterator = FixedLists.DEFAULT_ITERATOR;
                FixedList defaultList = FixedList.DEFAULT;
                TsReaderFactory readerFactory = new TsReaderFactory(0, defaultList);
                extractors.add(new TsDemuxer(1, timestampAdjustment, readerFactory));
                break;
            case 12:
                WavDemuxer wavExtractor = new WavDemuxer();
                wavExtractor.state = 0;
                wavExtractor.dataStartPosition = -1L;
                wavExtractor.bytesPerFrame = -1;
                wavExtractor.dataEndPosition = -1L;

                extractors.add(wavExtractor);
                break;
            case 14:
                extractors.add(new JpegDemuxer());
                break;
        }
    }
}
