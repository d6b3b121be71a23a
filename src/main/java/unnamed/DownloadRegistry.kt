package unnamed

import java.util.concurrent.ConcurrentHashMap

/** The media found per pasted link, so a download can be traced back to its link. */
object DownloadRegistry {
  class Item(@JvmField val url: String, @JvmField val mediaId: String)

  class Group(@JvmField val mediaId: String, @JvmField val items: List<Item>)

  /**
   * A concurrent map, so links can be added and looked up from several threads.
   */
  @JvmField val itemsByLink: MutableMap<String, Group> = ConcurrentHashMap()
}
