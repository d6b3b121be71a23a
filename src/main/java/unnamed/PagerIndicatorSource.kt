package unnamed

/** dotsindicator's BaseDotsIndicator.Pager: the pager a dots indicator reads and drives. */
interface PagerIndicatorSource {
    fun getCurrentPosition(): Int

    fun setCurrentPosition(i: Int)

    fun hasPages(): Boolean

    fun getCount(): Int

    fun addPageListener(callback: CallbackBridge)

    fun removePageListener()
}
