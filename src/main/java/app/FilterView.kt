/*
 * Draws a two-state chip and runs its check animation, and also holds a reader that loads stored
 * events from a database. onMeasure builds the single-line text layout, the band height
 * (layoutHeight), the thumb bounds and the outline. onDraw depends on all of these, so it only
 * works after a measure pass. A single progress value from 0 to 1 is the shared state: setChecked,
 * toggle and animateChecked write it, and onDraw blends from it the outline, a growing fill
 * circle, the text offset and color, and the icon scale. EventsReader queries one context's rows
 * from the events table, fills a list through EventRowReader and merges that list with loaded
 * details.
 */
package app

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.widget.Checkable
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getDrawableOrThrow
import androidx.core.graphics.ColorUtils.blendARGB
import com.prirero.gocab17.R
import java.util.ArrayList
import o.EventContext
import o.EventStore
import o.StoredEvent
import o.PermissionHelper as EventRowReader

/**
 * A switchable chip view
 *
 * The color is set with [setColor]
 * The text is set with [setText]. This View will steal the [CharSequence]
 *
 * When laid-out in a [ViewGroup], this View will be inclined to take the entire width allowed,
 * if needed.
 */
class FilterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Checkable {

    /*
     * REMEMBER: This is a reasonably heavy view. Several objects must be allocated on inflation
     * for eager load. Keep that in mind.
     */

    /**
     * Sets the secondary color
     */
    var color = 0
        set(value) {
            // Both paints share this color, so the outline and the fill always match. An unchanged
            // value skips the redraw.
            if (field != value) {
                field = value
                strokePaint.color = value
                fillPaint.color = value
                postInvalidateOnAnimation()
            }
        }

    /**
     * The stroke width also sets the insets used in measuring and drawing.
     */
    private val strokePaint: Paint

    /**
     * Sets the text color when checked. When unchecked, the color will be the default text
     * color set for this View via [setDefaultTextColor]
     */
    var selectedTextColor = 0
        set(value) {
            field = value
            // A value of 0 means unset: the icon keeps its tint, and onDraw uses only the default
            // text color. mutate() keeps the tint from spreading to other drawables loaded from
            // the same resource.
            if (value != 0) {
                iconDrawable.mutate().tint = value
            }
        }

    private val textPaint: TextPaint
    private val fillPaint: Paint
    private val iconDrawable: Drawable
    private val thumb: Drawable

    /**
     * Size in pixels. init requires the attribute to be present.
     */
    private val padding: Int

    private var defaultTextColor = 0

    /**
     * Sets the default text color. This is the color to use when the View is not checked. To set
     * the selected text color use [selectedTextColor]
     */
    fun setDefaultTextColor(value: Int) {
        // This does not redraw. onDraw reads the value on the next frame.
        defaultTextColor = value
    }

    /**
     * Sets the type face for the text. This will cause [FilterView] to redraw. The
     * TypeFace should have already been created and cached to reduce overhead in layout calls
     */
    var typeface: Typeface = Typeface.DEFAULT
        set(value) {
            if (field != value) {
                field = value
                textPaint.typeface = value
                postInvalidateOnAnimation()
            }
        }

    /**
     * The Text of this View. The View will not copy the [CharSequence].
     * Consider using a defensive copy when passing this text back (as you should be for any
     * CharSequence)
     */
    var text: CharSequence = ""
        set(value) {
            // There is no equality check, so every assignment requests a layout, and onMeasure
            // rebuilds textLayout.
            field = value
            contentDescription = value
            requestLayout()
        }

    var showIcon = true
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * The radius for each corner
     */
    private val cornerRadius: Float

    /**
     * Assigned only in onMeasure. Drawing before the first measure throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var textLayout: StaticLayout
    private var layoutHeight: Int = 0

    /**
     * 0 is unchecked and 1 is checked. Values in between occur only while animateChecked runs.
     */
    private var progress = 0f

    private val interpolator =
            AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in)

    /**
     * Kept so that a later animateChecked can cancel the running animation.
     */
    private var animator: ValueAnimator? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width not given to text: the icon width (0 when hidden), four paddings (shl 2) and the
        // stroke on both sides. For example, icon 24, padding 8 and stroke 2 give 24 + 32 + 4 =
        // 60.
        val iconSize = (if (showIcon) iconDrawable.intrinsicWidth else 0) + (padding shl 2) + (strokePaint.strokeWidth * 2).toInt()

        // For an UNSPECIFIED mode, the text gets a fixed width of 1000.
        val size = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.AT_MOST -> MeasureSpec.getSize(widthMeasureSpec) - iconSize
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec) - iconSize
            else -> 1000
        }

        // Single line, centered, ellipsized at the end
        textLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, textPaint, size).apply {
                setAlignment(Layout.Alignment.ALIGN_CENTER)
                setLineSpacing(0f, 1f)
                setIncludePad(true)
                setMaxLines(1)
                setEllipsize(TextUtils.TruncateAt.END)
            }.build()
        } else {
            StaticLayout(
                    text,
                    0,
                    text.length,
                    textPaint,
                    size,
                    Layout.Alignment.ALIGN_CENTER,
                    1f,
                    0f,
                    true,
                    TextUtils.TruncateAt.END,
                    size
            )
        }
        // Band height: text height plus one padding above and one below.
        layoutHeight =
                (padding + textLayout.height + padding)

        val maxLineWidth = textLayout.maxLineWidth()
        // Half of the text width left unused. It is added back only when the text is at least this
        // wide.
        val remaining = (size - maxLineWidth) / 2

        // Example with size 200: text 120 gives remaining 40, and 120 ≥ 40, so the width is
        // iconSize + 160. Text 30 gives remaining 85, and 30 < 85, so the width is iconSize + 30.
        val requiredWidth = iconSize + maxLineWidth + if (maxLineWidth < remaining) 0 else remaining

        // The height may exceed layoutHeight through suggestedMinimumHeight. Drawing and the
        // outline then center the band vertically.
        setMeasuredDimension(
                requiredWidth,
                layoutHeight.coerceAtLeast(suggestedMinimumHeight)
        )

        // Bounds are in band coordinates, which matches the translate done before thumb.draw in
        // onDraw.
        thumb.setBounds(0, 0, requiredWidth, layoutHeight)

        // Replaced on every measure. Because init sets clipToOutline, this rounded band clips all
        // drawing, and capping the corner radius at half the band height gives a pill shape.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                        0,
                        ((view.height - layoutHeight) / 2).coerceAtLeast(0),
                        view.width,
                        ((view.height - layoutHeight) / 2).coerceAtLeast(0) + layoutHeight,
                        cornerRadius.coerceAtMost(layoutHeight / 2f)
                )
            }
        }
    }

    override fun onDraw(canvas: Canvas) {

        // Vertical offset that centers the band. This local shadows the view's height.
        val height = ((height - layoutHeight) / 2f).coerceAtLeast(0f)
        val index = canvas.save()
        canvas.translate(0f, height)

        try {
            val stroke = strokePaint.strokeWidth
            val iconRadius = iconDrawable.intrinsicWidth / 2f
            val strokeRadius = stroke / 2f
            // Capped at half the band height minus the stroke, so the stroked corners stay inside
            // the band.
            val cornerRadius = cornerRadius.coerceAtMost((layoutHeight - stroke) / 2f)

            val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL

            // At progress 1 the fill covers the whole chip, so the outline is skipped.
            if (progress < 1f) {
                canvas.drawRoundRect(
                        strokeRadius,
                        strokeRadius,
                        width - strokeRadius,
                        layoutHeight - strokeRadius,
                        cornerRadius,
                        cornerRadius,
                        strokePaint
                )
            }

            if (showIcon) {
                // The circle is centered on the icon slot. Its radius grows from iconRadius +
                // stroke to the full width. With width 200, iconRadius 12 and stroke 2, the radius
                // is 14 at progress 0, 107 at 0.5 and 200 at 1, and the outline clips it.
                canvas.drawCircle(
                        if (rtl) {
                            width - (iconRadius + stroke + padding)
                        } else {
                            (iconRadius + stroke + padding)
                        },
                        layoutHeight / 2f,
                        (iconRadius + stroke) + (progress * (width - (iconRadius + stroke))),
                        fillPaint
                )
            } else {
                // Without an icon, the fill covers the whole chip at every progress value. Only
                // the outline and the text color change.
                canvas.drawRoundRect(
                        strokeRadius,
                        strokeRadius,
                        width - strokeRadius,
                        layoutHeight - strokeRadius,
                        cornerRadius,
                        cornerRadius,
                        fillPaint
                )
            }

            // Center alignment shifts the text right by half the unused layout width. Subtracting
            // this in the translate below undoes that shift.
            val horizontal = (textLayout.width - textLayout.maxLineWidth()) / 2
            val vertical = (layoutHeight - textLayout.height) / 2f

            val paddingX = padding.toFloat()

            // In LTR, the text sits one icon width to the right when unchecked and slides left as
            // progress rises. In RTL the shift grows with progress instead.
            val multiplier = if (showIcon) {
                (if (!rtl) (1f - progress) else progress) * iconDrawable.intrinsicWidth
            } else {
                0f
            }

            // Blends from the default color to the selected color in step with progress. At
            // progress 0.5 the result is halfway between the two colors.
            textPaint.color = if (selectedTextColor != 0 && progress > 0f) {
                blendARGB(
                        defaultTextColor,
                        selectedTextColor,
                        progress
                )
            } else {
                defaultTextColor
            }

            val textIndex = canvas.save()
            // x = two paddings + stroke + icon shift − centering shift. y centers the text within
            // the band.
            canvas.translate(((paddingX * 2 + stroke + multiplier) - horizontal), vertical)
            try {
                textLayout.draw(canvas)
            } finally {
                canvas.restoreToCount(textIndex)
            }

            if (showIcon && progress > 0f) {

                // The icon goes at the end opposite the circle: the right edge inset by stroke,
                // padding and radius in LTR, mirrored in RTL.
                val offset = (width - (stroke + padding + iconRadius)).let { if (rtl) width - it else it }

                val iconIndex = canvas.save()
                canvas.translate(offset, layoutHeight / 2f)
                try {
                    val scaleIndex = canvas.save()
                    // Scaling about the origin works because init centered the icon's bounds on
                    // (0, 0), so the icon grows from its own center.
                    canvas.scale(progress, progress, 0f, 0f)
                    try {
                        iconDrawable.draw(canvas)
                    } finally {
                        canvas.restoreToCount(scaleIndex)
                    }
                } finally {
                    canvas.restoreToCount(iconIndex)
                }
            }

            // Drawn last, over the fill, text and icon.
            thumb.draw(canvas)
        } finally {
            canvas.restoreToCount(index);
        }
    }

    /**
     * Widest line, truncated to an int. Here the layout has at most one line.
     */
    private fun StaticLayout.maxLineWidth(): Int {
        var max = 0f
        for (line in 0 until lineCount) {
            max = max.coerceAtLeast(getLineWidth(line))
        }
        return max.toInt()
    }

    private fun setProgress(value: Float) {
        // An unchanged value causes no redraw, which avoids extra invalidations during animation.
        if (progress != value) {
            progress = value
            postInvalidateOnAnimation()
        }
    }

    override fun setChecked(checked: Boolean) {
        // Jumps straight to the end state with no animation.
        setProgress(if (checked) 1f else 0f)
    }

    /**
     * True only at exactly 1, so the view reads as unchecked during an animation.
     */
    override fun isChecked(): Boolean = progress == 1f

    override fun toggle() {
        // Any nonzero progress, including a mid-animation value, toggles to 0.
        setProgress(if (progress == 0f) 1f else 0f)
    }

    /**
     * Animates the checking/unchecking of this widget before calling [animationFinishedListener].
     * [animationFinishedListener] is called even if the animation to be played is cancelled (by
     * resetting the state to its latest un/checked state)
     */
    fun animateChecked(checked: Boolean, animationFinishedListener: (() -> Unit)?) {
        val searchedTarget = if (checked) 1f else 0f

        // If the view is already at the target, nothing runs and the listener is not called.
        if (searchedTarget != progress) {

            // Cancelling a started ValueAnimator still runs its onAnimationEnd. That snaps
            // progress to the old target and calls the old listener, and the new animation then
            // starts from that value.
            animator?.cancel()
            animator = ValueAnimator.ofFloat(progress, searchedTarget).apply {
                addUpdateListener {
                    setProgress(it.animatedValue as Float)
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Ensures progress is exactly the target, so isChecked holds after a
                        // check.
                        setProgress(searchedTarget)
                        animationFinishedListener?.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })

                interpolator = this@FilterView.interpolator
                // Checking takes 350 ms and unchecking takes 200 ms.
                duration = if (checked) {
                    350
                } else {
                    200
                }
                start()
            }
        }
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Without this, invalidations from the thumb's callback would not redraw the view.
        return super.verifyDrawable(who) || who == thumb
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Passes pressed and other states to the thumb, for example for a ripple.
        thumb.state = drawableState
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        thumb.jumpToCurrentState()
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        thumb.setHotspot(x, y)
    }

    init {

        // Values come from the XML attrs first, then the default style attribute, then
        // R.style.DefaultFilters.
        val attributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.FilterView,
                2130968974,
                R.style.DefaultFilters
        )

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // getDimensionOrThrow throws when the attribute is missing, so a stroke width must be
            // styled.
            strokeWidth = attributes.getDimensionOrThrow(11)
            style = Paint.Style.STROKE
        }

        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            // defaultTextColor is still 0 here. onDraw sets the real color on every frame.
            color = defaultTextColor
            textSize = attributes.getDimensionOrThrow(0)
            letterSpacing = attributes.getFloat(7, 0f)
            typeface = this@FilterView.typeface
        }

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        // Bounds centered on the origin let onDraw translate and scale around the icon's center.
        iconDrawable = attributes.getDrawableOrThrow(8).apply {
            setBounds(
                    -intrinsicWidth / 2,
                    -intrinsicHeight / 2,
                    intrinsicWidth / 2,
                    intrinsicHeight / 2
            )
        }

        thumb = attributes.getDrawableOrThrow(10).also {
            // Lets the thumb invalidate this view and schedule its animations.
            it.callback = this
        }

        cornerRadius = attributes.getDimension(9, 0f)
        // Throws IllegalArgumentException when the padding attribute is absent.
        require(attributes.hasValue(2)) { "Attribute not defined in set." }
        padding = attributes.getDimensionPixelSize(2, 0)

        // Goes through setChecked, so the initial state sets progress directly to 0 or 1.
        isChecked = attributes.getBoolean(3, false)
        showIcon = attributes.getBoolean(12, true)

        attributes.recycle()

        // Clips drawing to the outline that onMeasure sets.
        clipToOutline = true
    }

    /**
     * Reads the stored events of a context from the database.
     */
    class EventsReader : EventStore.Mapper {

        /**
         * Only the public constructor sets these. The private one leaves them unset.
         */
        private lateinit var info: EventStore
        private lateinit var group: EventContext

        private constructor()

        constructor(
                info: EventStore,
                group: EventContext
        ) : this() {
            this.info = info
            this.group = group
        }

        /**
         * The argument must be a SQLiteDatabase, or the cast throws ClassCastException. If
         * findContextId returns null, no query runs and an empty list is merged. Otherwise at most
         * batchSize rows for that context are read, and EventRowReader fills eventsIn.
         */
        override fun apply(o: Any?): Any? {
            val sqLiteDatabase: SQLiteDatabase = o as SQLiteDatabase
            val eventsIn = ArrayList<StoredEvent>()
            val contextId = EventStore.findContextId(sqLiteDatabase, group)
            contextId?.also {
                EventStore.useCursor(sqLiteDatabase.query(
                        "events",
                        arrayOf(
                                "_id",
                                "transport_name",
                                "timestamp_ms",
                                "uptime_ms",
                                "payload_encoding",
                                "payload",
                                "code",
                                "inline"
                        ),
                        "context_id = ?",
                        arrayOf(contextId.toString()),
                        null,
                        null,
                        null,
                        "${info.config.batchSize()}"
                ), EventRowReader(info, eventsIn, group))
            }
            // Combines the rows read with the details loaded for those same events.
            return EventStore.merge(
                    eventsIn,
                    EventStore.loadDetails(sqLiteDatabase, eventsIn)
            )
        }

    }
}
