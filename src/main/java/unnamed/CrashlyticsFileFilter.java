/*
 * Filename filter whose mode, fixed at construction, picks which of two
 * CrashlyticsReportPersistence checks decides each file. Mode 0 selects the first check, and any
 * other value selects the second.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashlyticsFileFilter implements FilenameFilter {
    public final int mode;

    public CrashlyticsFileFilter(int i) {
        this.mode = i;
    }

    @Override 
    public final boolean accept(File dir, String filename) {
        switch (this.mode) {
            case 0:
                return CrashlyticsReportPersistence.a(dir, filename);
            default:
                return CrashlyticsReportPersistence.b(dir, filename);
        }
    }
}
