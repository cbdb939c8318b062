/*
 * Groups Android view helpers: throttled click and text listeners, a one-time inset request on
 * attach, scale animators, visibility toggles, reparenting, and a walk through context wrappers to
 * the hosting PrireRoActivity. The companion's extension functions create and install the nested
 * listener classes, so each call attaches a fresh listener with its own timestamp. The timing uses
 * SystemClock.elapsedRealtime, which is unaffected by changes to the wall-clock time.
 */
package o

import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.prirero.android.PrireRoActivity

class ViewHelper {
    /**
     * Drops clicks that come sooner than delay milliseconds after the last accepted click. The
     * check is a strict less-than, so a click exactly delay later passes.
     */
    class ThrottledClickListener(private val delay: Long, private val action: () -> Unit) : View.OnClickListener {
        private var lastClick: Long = 0

        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClick < delay) {
                return
            }
            // lastClick is stamped after the action returns, so any time the action takes adds to
            // the blocked window.
            action.invoke()
            //save last click event
            lastClick = SystemClock.elapsedRealtime()
        }
    }

    internal class ThrottledTextWatcher(private val delay: Long,
                                        private val listener: (String) -> Unit) : TextWatcher {

        private var lastChange: Long = 0

        override fun onTextChanged(text: CharSequence?, start: Int, end: Int, count: Int) {}

        override fun beforeTextChanged(text: CharSequence?, start: Int, end: Int, count: Int) {}

        /**
         * lastChange moves on every edit, whether or not it was passed on. With delay 500 and
         * keystrokes 200 ms apart, only the first keystroke reaches the listener, and the next
         * call comes only after a pause longer than 500 ms.
         */
        override fun afterTextChanged(text: Editable?) {
            if (SystemClock.elapsedRealtime() - lastChange > delay) {
                listener.invoke(text.toString())
            }
            lastChange = SystemClock.elapsedRealtime()
        }
    }

    class InsetsOnAttachListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            // Removing itself first means the inset request happens on the first attach only.
            view.removeOnAttachStateChangeListener(this)
            view.requestApplyInsets()
        }

        override fun onViewDetachedFromWindow(v: View) {}
    }

    companion object {
        /**
         * copyOf(2) also pads with 0f, so animateScaleX(1f) animates from 1 to 0, and any values
         * past the second are dropped.
         */
        fun View.animateScaleX(vararg values: Float): ValueAnimator {
            // only the first two values are animated
            return ValueAnimator.ofFloat(*values.copyOf(2)).apply {
                addUpdateListener(ScaleXUpdateListener(this@animateScaleX))
            }
        }

        fun View.animateScaleY(vararg values: Float): ValueAnimator {
            // only the first two values are animated
            return ValueAnimator.ofFloat(*values.copyOf(2)).apply {
                addUpdateListener(ScaleYUpdateListener(this@animateScaleY))
            }
        }

        fun View.show() {
            visibility = View.VISIBLE
        }

        fun View.hide() {
            visibility = View.GONE
        }

        fun View.setVisibleOrGone(visible: Boolean) {
            if (visible) show() else hide()
        }

        fun View.setVisibleOrInvisible(visible: Boolean) {
            // INVISIBLE keeps the view's layout space, whereas hide uses GONE, which frees it.
            if (visible) show() else setVisibility(View.INVISIBLE)
        }

        /**
         * Replaces any click listener already set; each call makes a new throttle with its own
         * timestamp.
         */
        fun View.setThrottledClickListener(delay: Long = 500, onClick: () -> Unit) {
            setOnClickListener(ThrottledClickListener(delay, onClick))
        }

        fun EditText.addThrottledTextListener(delay: Long = 500, listener: (String) -> Unit) {
            addTextChangedListener(ThrottledTextWatcher(delay, listener))
        }

        /**
         * Same as setThrottledClickListener, except that the caller must give the delay.
         */
        fun View.setDelayedClickListener(delay: Long, onClick: () -> Unit) {
            setOnClickListener(ThrottledClickListener(delay, onClick))
        }

        fun View.reparentTo(parent: ViewGroup) {
            //only move the view if they have different parents.
            val oldParent = this.parent as? ViewGroup
            if (parent != oldParent) {
                oldParent?.removeView(this)
                parent.addView(this)
            }
        }

        /**
         * Unwraps ContextWrapper layers until a PrireRoActivity is found. A null context or any
         * other non-wrapper gives null.
         */
        fun findActivity(context: Context?): PrireRoActivity? {
            var con: Context? = context
            // Each pass either returns or steps one wrapper inward through baseContext.
            while (true) {
                when (con) {
                    is PrireRoActivity -> return con
                    is ContextWrapper -> con = con.baseContext
                    else -> return null
                }
            }
        }

        fun View.findActivity(): PrireRoActivity? {
            return context?.let { findActivity(it) }
        }
    }
    var values: IntArray? = null
    var offset: Int = 0
    var length: Int = 0
    var startIndex: Int = 0
    var endIndex: Int = 0
    var position: Int = 0
    var count: Int = 0
    val configs: MutableList<Config> = ArrayList()
    var config: Config? = null
    var isSelected: Boolean = false

}
