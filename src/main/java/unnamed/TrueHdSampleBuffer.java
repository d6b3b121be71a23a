/*
 * Batches samples into grouped sample-metadata calls once a header has been detected. detectHeader
 * peeks ten bytes and sets headerParsed when bytes 4 to 7 match a fixed pattern. appendSample then
 * accumulates samples, and flushPending emits one sampleMetadata call per group of up to 16.
 * Samples that arrive before a header is found are ignored.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;

public final class TrueHdSampleBuffer {
    public final byte[] headerBuffer = new byte[10];
    public int pendingCount;
    public long pendingTimestamp;
    public int pendingOffset;
    public int pendingSize;
    public boolean headerParsed;
    public int nextSampleOffset;

    public TrueHdSampleBuffer() {
    }

    public final void flushPending(TrackOutput output, TrackOutput.CryptoData trackOutput) {
        if (pendingCount > 0) {
            output.sampleMetadata(
                    pendingTimestamp,
                    pendingOffset,
                    pendingSize,
                    nextSampleOffset,
                    trackOutput);
            pendingCount = 0;
        }
    }

    public final void appendSample(
            TrackOutput output,
            long timestamp,
            int offset,
            int size,
            int limit,
            TrackOutput.CryptoData trackOutput) {
        // A sample is rejected with an illegal-state report if the last recorded offset lies
        // beyond its size plus limit.
        boolean contiguous = nextSampleOffset <= size + limit;
        if (!contiguous) {
            ErrorReporter.illegalState("TrueHD chunk samples must be contiguous in the sample queue.");
            return;
        }
        if (headerParsed) {
            // The first sample of a group fixes the group's timestamp and offset; later ones only
            // add size. For example, 16 samples of 100 bytes emit one call of size 1600.
            if (pendingCount++ == 0) {
                pendingTimestamp = timestamp;
                pendingOffset = offset;
                pendingSize = 0;
            }
            pendingSize += size;
            nextSampleOffset = limit;
            // Samples are passed on in groups of 16.
            if (pendingCount >= 16) {
                flushPending(output, trackOutput);
            }
        }
    }

    public final void detectHeader(ExtractorInput input) throws IOException {
        int dialNorm;
        if (headerParsed) {
            return;
        }
        input.peekFully(headerBuffer, 0, 10);
        // Resetting the peek position leaves the input unread for the caller.
        input.resetPeekPosition();
        if (headerBuffer[4] != (byte) 0xf8
                || headerBuffer[5] != 0x72
                || headerBuffer[6] != 0x6f
                || (headerBuffer[7] & 0xfe) != 0xba) {
            dialNorm = 0;
        } else {
            int dialNormDbIndex =
                    ((headerBuffer[7] & 0xff) == 0xbb) ? 9 : 8;
            // Example: a byte 7 of 0xbb picks byte 9; if that byte is 0x35, bits 4 to 6 give 3 and
            // dialNorm is 40 << 3 = 320. Every match gives a nonzero value, so any match sets
            // headerParsed.
            dialNorm = 40 << ((headerBuffer[dialNormDbIndex] >> 4) & 0x07);
        }
        if (dialNorm != 0) {
            headerParsed = true;
        }
    }
}
