package unnamed

import java.io.File

/** Where a DataStore keeps its value: the serializer, the coordinator source and the file it produces. */
class FileBackedStorage(
  @JvmField val serializer: DataSerializer<Any?>,
  @JvmField val coordinatorProvider: (File) -> Any?,
  @JvmField val produceFile: () -> Any?,
) {
  /**
   * Throws ClassCastException when produceFile returns anything but a File.
   */
  fun file(): File = produceFile() as File
}
