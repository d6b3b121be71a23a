package unnamed

import com.google.android.material.carousel.CarouselLayoutManager

/**
 * Kind 7: material's posted keyline refresh after the carousel's bounds changed. Its
 * refreshKeylineState is private, so the refresh runs through setCarouselAlignment, which calls it.
 */
class CarouselRelayoutTask(private val layout: CarouselLayoutManager, private val kind: Int) : Runnable {
    override fun run() {
        // Setting the alignment the layout already has still refreshes the keylines. The kind is
        // never read.
        layout.setCarouselAlignment(layout.carouselAlignment)
    }
}
