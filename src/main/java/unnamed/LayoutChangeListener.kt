/*
 * Reacts to layout changes of a view in one of two ways, chosen by the type passed in. Type 0
 * treats the target as a CarouselLayoutManager and, only when the view's bounds actually moved,
 * posts a relayout task. Any other type treats the target as a LanguageSelectFragment and sets the
 * bottom padding of its root view from the changed view's height.
 */
package unnamed

import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.google.android.material.carousel.CarouselLayoutManager

class LayoutChangeListener(private val target: Any, private val type: Int) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val height = bottom - top
        when (type) {
            0 -> {
                val layout = target as CarouselLayoutManager
                // Posting runs the task later on the view's message queue rather than inside the
                // current layout callback.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(CarouselRelayoutTask(layout, 7))
                }
            }

            else -> {
                val fragment = target as LanguageSelectFragment
                val binding = fragment.binding
                // Left, top and right padding are carried over unchanged, so only the bottom
                // padding is replaced.
                val paddingOld = binding.root.paddingLeft
                val paddingTop = binding.root.paddingTop
                val paddingEnd = binding.root.paddingRight
                val context = view.context
                val wm = context.getSystemService("window") as WindowManager
                val output = DisplayMetrics()
                wm.defaultDisplay.getMetrics(output)
                // densityDpi over 160 gives pixels per dp, so 2f * density is 2 dp in pixels. For
                // example, at 480 dpi this adds 6 px to the height.
                val density = output.densityDpi.toFloat() / 160f
                binding.root.setPadding(
                    paddingOld,
                    paddingTop,
                    paddingEnd,
                    ((density * 2.0f).toInt() + height)
                )
            }
        }
    }
}
