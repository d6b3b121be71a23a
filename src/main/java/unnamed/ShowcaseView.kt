package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A first-run overlay that dims the screen except a circle around a target view, with a content
 * box (title, text, skip and dismiss). Touches outside the target are swallowed; with autoDismiss
 * a tap anywhere, or the dismiss/skip text, closes it.
 */
class ShowcaseView(context: Context) : FrameLayout(context), View.OnTouchListener, View.OnClickListener {
    var padding = 10
    var showTitle = true
    var showContent = true
    var showSkip = true
    var circle = true
    var isCenter = false
    var duration = 300L
    var startOffset = 0L
    var cornerRadius = 0
    var singleUse = false
    var autoDismiss = true
    var listeners: ArrayList<Any>? = null
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    var maskColor = Color.parseColor("#dd335075")
    var contentBox: View? = null
    var titleView: TextView? = null
    var contentView: TextView? = null
    var dismissView: TextView? = null
    var skipView: TextView? = null
    val target: ViewTarget? get() = targetRef
    val shape: CircleShape? get() = shapeRef
    val animationFactory: Any? get() = factoryRef
    private var targetRef: ViewTarget? = null
    private var shapeRef: CircleShape? = null
    private var factoryRef: Any? = null
    var delay = 0
    var fadeDuration = 800
    var showcaseColor = 0
    /**
     * CLEAR makes the pixels transparent only within the layer saved in dispatchDraw, which is
     * what opens the hole in the mask.
     */
    private val erase = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    fun setTarget(viewTarget: ViewTarget) {
        targetRef = viewTarget
        requestLayout()
        invalidate()
    }

    fun setShape(circleShape: CircleShape) {
        shapeRef = circleShape
    }

    fun setAnimationFactory(factory: Any) {
        factoryRef = factory
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The offscreen layer confines CLEAR to the mask, so the hole shows the activity beneath
        // instead of a blank area.
        val saved = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawColor(maskColor)
        val point = target?.point()
        // With no point or a radius of 0, the whole screen stays dimmed with no hole.
        val radius = shape?.radius ?: 0
        if (point != null && radius > 0) {
            // point() is taken as window coordinates; e.g. point (300, 900) with this view at (0,
            // 72) in the window draws at (300, 828).
            val here = IntArray(2).also { getLocationInWindow(it) }
            val cx = (point.x - here[0]).toFloat()
            val cy = (point.y - here[1]).toFloat()
            canvas.drawCircle(cx, cy, radius.toFloat(), erase)
            // A colour of 0 means no ring is drawn.
            if (showcaseColor != 0) {
                ring.color = showcaseColor
                // The stroke is centred on the circle's edge, so half of its padding-wide width
                // lies inside the hole.
                ring.strokeWidth = padding.toFloat()
                canvas.drawCircle(cx, cy, radius.toFloat(), ring)
            }
        }
        // The layer is restored before the children draw, so the content box is neither dimmed nor
        // cleared.
        canvas.restoreToCount(saved)
        super.dispatchDraw(canvas)
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // With autoDismiss, any up event closes the overlay, including one on the target.
        if (event.action == MotionEvent.ACTION_UP && autoDismiss) dismiss()
        // bounds() must be in screen coordinates, because it is compared with rawX and rawY.
        val bounds = target?.bounds()
        // Touches on the target itself go through to it.
        return bounds == null || !bounds.contains(event.rawX.toInt(), event.rawY.toInt())
    }

    override fun onClick(v: View?) {
        dismiss()
    }

    /** Adds the overlay over [activity]'s content after the configured delay and animates it in
     * (a ScaleAnimationFactory grows or reveals it; otherwise it fades in). */
    fun show(activity: Activity) {
        val root = activity.window.decorView as? ViewGroup ?: return
        // The view is added only when unattached, so calling show again does not add it a second
        // time.
        if (parent == null) root.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The view starts transparent and stays so until the delayed animation runs.
        alpha = 0f
        // The wait is delay plus startOffset, e.g. 500 + 200 = 700 ms.
        postDelayed({
            visibility = View.VISIBLE
            val factory = animationFactory
            if (factory is ScaleAnimationFactory) factory.animateIn(this, duration)
            else animate().alpha(1f).setDuration(fadeDuration.toLong()).start()
        }, delay.toLong() + startOffset)
    }

    fun dismiss() {
        // The layout listener is removed while this view is still attached, so it comes off the
        // window's observer.
        layoutListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
        (parent as? ViewGroup)?.removeView(this)
    }

    companion object {
        @JvmStatic
        fun setDelay(view: ShowcaseView, delay: Int) { view.delay = delay }

        @JvmStatic
        fun setFadeDuration(view: ShowcaseView, fadeDuration: Int) { view.fadeDuration = fadeDuration }

        /** Shows or hides the content box's pieces as configured. */
        @JvmStatic
        fun setUp(view: ShowcaseView) {
            view.titleView?.visibility = if (view.showTitle) View.VISIBLE else View.GONE
            view.contentView?.visibility = if (view.showContent) View.VISIBLE else View.GONE
            view.skipView?.visibility = if (view.showSkip) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun setShowcaseColor(view: ShowcaseView, color: Int) { view.showcaseColor = color }

        /** The dismiss text is shown only when the overlay does not close itself on a tap. */
        @JvmStatic
        fun setUpComponent(view: ShowcaseView) {
            view.dismissView?.visibility = if (view.autoDismiss) View.GONE else View.VISIBLE
        }

        /** Places the content box below the target, or above it when the target sits in the lower half. */
        @JvmStatic
        fun measureContentBox(view: ShowcaseView) {
            val box = view.contentBox ?: return
            val point = view.target?.point() ?: return
            // The box must sit in a FrameLayout; with other layout params nothing moves.
            val params = box.layoutParams as? LayoutParams ?: return
            val radius = view.shape?.radius ?: 0
            val screenHeight = view.resources.displayMetrics.heightPixels
            // Upper half: e.g. screen 1920, y 400, radius 80, padding 10 gives topMargin 490; the
            // other margin is reset.
            if (point.y < screenHeight / 2) {
                params.topMargin = point.y + radius + view.padding
                params.bottomMargin = 0
                params.gravity = android.view.Gravity.TOP
            } else {
                // Measured from the bottom: e.g. y 1500 gives 1920 − 1500 + 80 + 10 = 510.
                params.bottomMargin = screenHeight - point.y + radius + view.padding
                params.topMargin = 0
                params.gravity = android.view.Gravity.BOTTOM
            }
            // Assigning the params back triggers a new layout with the new margins.
            box.layoutParams = params
        }

        /** Re-measures once the target is laid out. */
        @JvmStatic
        fun prepare(view: ShowcaseView) {
            view.requestLayout()
            view.invalidate()
        }
    }
}
