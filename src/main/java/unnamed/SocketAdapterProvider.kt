package unnamed

import javax.net.ssl.SSLSocket

/** Picks an okhttp socket adapter for the TLS sockets it recognises. */
interface SocketAdapterProvider {
  fun matchesSocket(socket: SSLSocket): Boolean
  /**
   * Meant for sockets that matchesSocket accepted; it returns null when no adapter can be made.
   */
  fun createAdapter(socket: SSLSocket): SslSocketAdapter?
}
