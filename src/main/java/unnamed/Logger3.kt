package unnamed

import android.util.Log

/**
 * WorkManager's logger (androidx.work.Logger) plus the level that callers read before building a
 * message; WorkManager logs from INFO up by default.
 */
object Logger3 {
  /**
   * Android levels rise from VERBOSE (2) to ERROR (6). INFO is 4, so DEBUG and VERBOSE sit below
   * it.
   */
  @JvmField var level = Log.INFO

  @JvmStatic fun tagWithPrefix(tag: String): String = androidx.work.Logger.tagWithPrefix(tag)

  @JvmStatic fun forTag(tag: String): String = tagWithPrefix(tag)

  @JvmStatic fun get(): androidx.work.Logger = androidx.work.Logger.get()

  @JvmStatic fun currentLogger(): Logger3 = this
}
