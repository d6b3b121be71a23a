package unnamed

/** Logging through [Logger], under the name the mediation callbacks use. */
object AppLog {
    @JvmStatic
    fun log(message: Any?) = Logger.log(message)
}
