package unnamed;

/**
 * Plain holder of four independent boolean flags.
 */
public final class Flags {
    public boolean fourth;
    public boolean third;
    public boolean second;
    public boolean first;

    /** SNTP time state: lock serialises loaders, valueLock guards the stored offset and the flag that marks it stored. */
    public static final Object lock = new Object();
    public static final Object valueLock = new Object();
    public static boolean elapsedRealtimeError;
    public static long elapsedRealtimeMs;

    /** Wall time minus elapsed realtime: ExoPlayer's SntpClient offset once it has one, else the device clock's. */
    public static long elapsedRealtimeClock() {
        return com.google.android.exoplayer2.util.SntpClient.isInitialized()
                ? com.google.android.exoplayer2.util.SntpClient.getElapsedRealtimeOffsetMs()
                : System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime();
    }
}
