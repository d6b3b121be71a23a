package unnamed

/** Replaces every [originValue] (a "{{placeholder}}") in this text with [newValue]. */
fun String.replaceText(originValue: String, newValue: String, ignoreCase: Boolean): String =
    replace(originValue, newValue, ignoreCase)
