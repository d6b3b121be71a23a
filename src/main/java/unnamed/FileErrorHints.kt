package unnamed

import java.io.FileNotFoundException

/**
 * Builds the exception but does not throw it; the original FileNotFoundException stays the cause.
 */
object FileErrorHints {
  /** The exception to throw when a DataStore file cannot be opened: it names the parent directory. */
  @JvmStatic fun missingParent(parent: String?, cause: FileNotFoundException): Exception =
    FileNotFoundException("The file's parent directory $parent may not exist: ${cause.message}").apply { initCause(cause) }
}
