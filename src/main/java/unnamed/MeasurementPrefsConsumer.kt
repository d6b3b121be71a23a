package unnamed

/**
 * Kind 6: logs an entry of the old "com.google.android.gms.measurement.prefs" store, which the
 * start-up cleanup walks.
 */
class MeasurementPrefsConsumer(val kind: Int) : (String, Any?) -> Unit {
    override fun invoke(key: String, value: Any?) {
        // The value is printed as it is; null prints "null".
        DebugLog.log("measurement pref $key=$value")
    }
}
