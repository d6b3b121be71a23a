package unnamed

/** The search screen's entered text (SwitchCallback's search kind). */
interface SearchState {
    /**
     * Never null; an empty sequence means no text has been entered.
     */
    val text: CharSequence
}
