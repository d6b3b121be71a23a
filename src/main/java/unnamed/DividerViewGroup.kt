/*
 * ViewGroup base that turns drawing on, since ViewGroup skips onDraw by default, and keeps one
 * anti-aliased stroke Paint as wide as md_divider_height. Setting drawDivider invalidates the
 * view. getDividerPaint sets the colour on that same Paint before returning it.
 */
package unnamed

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import com.all.social.video.downloader.R

abstract class DividerViewGroup(context: Context, attrs: AttributeSet?) :
    ViewGroup(context, attrs) {

  val dividerHeight =
    context.resources.getDimensionPixelSize(R.dimen.md_divider_height)
  private val paint = Paint()
  lateinit var dialog: DialogHost

  var drawDivider: Boolean = false
    set(value) {
      field = value
      invalidate()
    }

  init {
    setWillNotDraw(false)
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = context.resources.getDimension(R.dimen.md_divider_height)
    paint.isAntiAlias = true
  }

  private fun getDividerColor(): Int {
    dialog
    throw NullPointerException()
  }

  fun getDividerPaint(): Paint =
    paint.apply { color = getDividerColor() }

}
