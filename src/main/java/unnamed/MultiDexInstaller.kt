package unnamed

import android.content.Context
import androidx.multidex.MultiDex
import java.io.File

/** Multidex install helper for the application's own attachBaseContext. */
object MultiDexInstaller {
    /** True when the VM (ART, Dalvik 2.x and later) loads secondary dex files itself. */
    @JvmField
    val vmSupportsMultidex: Boolean = isVmMultidexCapable(System.getProperty("java.vm.version"))

    private fun isVmMultidexCapable(version: String?): Boolean {
        // A missing property counts as not capable.
        val parts = version?.split(".") ?: return false
        val major = parts.getOrNull(0)?.toIntOrNull() ?: return false
        val minor = parts.getOrNull(1)?.toIntOrNull() ?: 0
        // "2.1.0" gives true, while "1.6.0" or an unparsable major gives false; a missing minor
        // counts as 0, so "2" is false.
        return major > 2 || (major == 2 && minor >= 1)
    }

    /** Patches the class loader with the secondary dex files of the apk at [sourceApk]. */
    @JvmStatic
    fun doInstall(context: Context, sourceApk: File, dataDir: File) {
        // Does nothing when the apk or the data directory is missing.
        if (!sourceApk.exists() || !dataDir.exists()) return
        MultiDex.install(context)
    }
}
