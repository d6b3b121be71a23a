package unnamed

/** datatransport SQLiteEventStore's Function (package-private there): work run on the store's database. */
fun interface DatabaseFunction {
    /**
     * Both the database passed in and the result are untyped and may be null.
     */
    fun apply(database: Any?): Any?
}
