/*
 * Mutable record of one download's state: a status code, percent done, start timestamp, total size
 * and a starting byte offset, each read and written through plain accessors. The companion's copy
 * builds a separate object holding the same values. A caller can keep that snapshot without later
 * setter calls on the source changing it.
 */
package unnamed;

public final class DownloadProgress {
    private int progressPercent;
    private long sizeBytes;
    private long startBytes;
    private int status;
    private long timestampDownloadStart;
    /**
     * Single companion instance holding the copy helper, reached as DownloadProgress.Companion.
     */
    public static final Companion Companion = new Companion(null);

    public DownloadProgress() {
    }

    public final int getProgressPercent() {
        return this.progressPercent;
    }

    public final long getSizeBytes() {
        return this.sizeBytes;
    }

    public final long getStartBytes() {
        return this.startBytes;
    }

    public final int getStatus() {
        return this.status;
    }

    public final long getTimestampDownloadStart() {
        return this.timestampDownloadStart;
    }

    public final void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    public final void setSizeBytes(long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public final void setStartBytes(long startBytes) {
        this.startBytes = startBytes;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setTimestampDownloadStart(long timestampDownloadStart) {
        this.timestampDownloadStart = timestampDownloadStart;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes a marker argument that is ignored and delegates to the private constructor, which
         * lets the outer class create the companion.
         */
        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final DownloadProgress copy(DownloadProgress progress) {
            // getClass() throws NullPointerException on null input before anything is copied.
            progress.getClass();
            // All five fields are copied one by one; a field added to the class must also be
            // copied here, or copies will carry its default value.
            DownloadProgress downloadProgress = new DownloadProgress();
            downloadProgress.setStatus(progress.getStatus());
            downloadProgress.setProgressPercent(progress.getProgressPercent());
            downloadProgress.setTimestampDownloadStart(progress.getTimestampDownloadStart());
            downloadProgress.setSizeBytes(progress.getSizeBytes());
            downloadProgress.setStartBytes(progress.getStartBytes());
            return downloadProgress;
        }
    }
}
