package unnamed

/** Told which theme colour (0 for AppTheme, n for AppTheme n) the user picked. */
fun interface ColorPickListener {
    /**
     * The value is a theme number, not a colour value: 0 is AppTheme and 3 is AppTheme 3.
     */
    fun onColorPicked(color: Int)
}
