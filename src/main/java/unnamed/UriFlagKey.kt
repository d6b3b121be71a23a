/*
 * Key that pairs a Uri with a flag. It equals only another object of exactly this class with an
 * equal uri and flag, and hashes as 31 times the uri's hash plus the flag's hash.
 */
package unnamed

import android.net.Uri

class UriFlagKey(@JvmField val flag: Boolean, @JvmField val uri: Uri) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (javaClass != other?.javaClass) {
            return false
        }

        other as UriFlagKey
        if (uri != other.uri) {
            return false
        }

        return flag == other.flag
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + flag.hashCode()
        return result
    }
}
