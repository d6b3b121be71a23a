package unnamed

import androidx.datastore.core.InterProcessCoordinator
import androidx.datastore.core.createSingleProcessCoordinator
import java.io.File

/** Gives a data store file its coordinator; kind 7 is the single-process one. */
class CoordinatorProvider(@JvmField val kind: Int) : (File) -> InterProcessCoordinator {
  /**
   * kind is not read; every file gets a single-process coordinator.
   */
  override fun invoke(file: File): InterProcessCoordinator = createSingleProcessCoordinator(file)
}
