package unnamed

import androidx.datastore.preferences.PreferencesProto.Value.ValueCase

/** Position of each preference value case in the serializer's branches, indexed by ordinal. */
object ValueCaseIndex {
  @JvmField val positions: IntArray = IntArray(ValueCase.values().size).also {
    val order = listOf(ValueCase.BOOLEAN, ValueCase.FLOAT, ValueCase.DOUBLE, ValueCase.INTEGER, ValueCase.LONG,
        ValueCase.STRING, ValueCase.STRING_SET, ValueCase.BYTES, ValueCase.VALUE_NOT_SET)
    // Ordinals map to 1-based positions, e.g. FLOAT maps to 2; an unlisted case stays 0.
    order.forEachIndexed { index, case -> it[case.ordinal] = index + 1 }
  }
}
