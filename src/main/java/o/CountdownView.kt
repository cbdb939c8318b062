/*
 * Shows a countdown card for a session's start time. Three white, centred text views sit in a
 * packed vertical chain, and their texts and visibility are refreshed every 250 ms from the
 * session's start time and finished flag. setSession stores the session, cancels any pending
 * refresh and refreshes at once, and each refresh then reposts itself through the view's handler.
 * The nested CountdownTask is a critical section that passes every active group from its holder to
 * a scheduler.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
import common.ServiceLocator as AppServices
import com.prirero.android.ui.virtualsessions.model.VirtualSession

class CountdownView : ConstraintLayout {
    /**
     * The translated strings are vals resolved once, when this view is constructed, so they are
     * not looked up again on later refreshes.
     */
    private val statusMessage = ((AppServices.translator().translate("live-stream.countdown.status_message")))
    private val introMessage = ((AppServices.translator().translate("live-stream.countdown.intro_message")))
    private val endedMessage = ((AppServices.translator().translate("live-stream.countdown.countdown_ended")))
    private val replayMessage = ((AppServices.translator().translate("live-stream.countdown.replay_pending_message")))
    val messageView: TextView
    val titleView: TextView
    private val countdownView: TextView
    private var session: VirtualSession? = null
    /**
     * A single runnable instance, so removeCallbacks in setSession cancels exactly the tick that
     * refreshCountdown posted.
     */
    private val refreshRunnable = Runnable { refreshCountdown() }

    fun setSession(session: VirtualSession?) {
        this.session = session
        // Cancelling before refreshing keeps one refresh loop alive; without it, each call would
        // start another loop. handler is null while the view is detached, and then nothing is
        // removed or posted.
        handler?.removeCallbacks(refreshRunnable)
        refreshCountdown()
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundResource(2131099728)
        // Each child reuses this layout's attrs and defStyleAttr. Its layout params are
        // match-parent width (-1), wrap-content height (-2), and 8 dp side margins converted with
        // the system density.
        messageView = TextView(context, attrs, defStyleAttr).apply {
            id = ViewCompat.generateViewId()
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
            layoutParams = ConstraintLayout.LayoutParams(-1, -2).apply {
                setMargins((8 * Resources.getSystem().displayMetrics.density).toInt(), this.topMargin, (8 * Resources.getSystem().displayMetrics.density).toInt(), this.bottomMargin)
            }
        }
        countdownView = TextView(context, attrs, defStyleAttr).apply {
            id = ViewCompat.generateViewId()
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
            layoutParams = ConstraintLayout.LayoutParams(-1, -2).apply {
                setMargins((8 * Resources.getSystem().displayMetrics.density).toInt(), this.topMargin, (8 * Resources.getSystem().displayMetrics.density).toInt(), this.bottomMargin)
            }
        }
        titleView = TextView(context, attrs, defStyleAttr).apply {
            id = ViewCompat.generateViewId()
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
            layoutParams = ConstraintLayout.LayoutParams(-1, -2).apply {
                setMargins((8 * Resources.getSystem().displayMetrics.density).toInt(), this.topMargin, (8 * Resources.getSystem().displayMetrics.density).toInt(), this.bottomMargin)
            }
        }
        addView(messageView)
        addView(titleView)
        addView(countdownView)
        // The set is cloned after the addView calls so that it knows the children's generated ids.
        // The chain orders them title, message, countdown, which is not the addView order.
        ConstraintSet().apply {
            clone(this@CountdownView)
            createVerticalChain(ConstraintSet.PARENT_ID, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                intArrayOf(titleView.id, messageView.id, countdownView.id), null, ConstraintSet.CHAIN_PACKED)
            setMargin(titleView.id, 4, (8 * Resources.getSystem().displayMetrics.density).toInt())
            setMargin(countdownView.id, 3, (8 * Resources.getSystem().displayMetrics.density).toInt())
        }.applyTo(this)
    }

    private fun refreshCountdown() {
        session?.run {
            // startTime is in seconds and is turned into milliseconds. A null startTime becomes 0,
            // which is always in the past, so only the ended or replay branch can follow.
            val dateTime = (((((startTime?.toLong() ?: 0L)) * 1000)))
            val now = System.currentTimeMillis()

            if (now < dateTime) {
                val diff = dateTime - now
                // Example: diff 3,723,000 ms gives hours 1, minutes 62 % 60 = 2 and seconds 3723 %
                // 60 = 3, so the text is "01:02:03". Example: diff 90,061,000 ms gives hours 25,
                // so days is 1 and the singular day string is used.
                val hours = diff / 3600000
                val minutes = diff / 60000
                val seconds = diff / 1000
                val days = (hours / 24).toInt()

                countdownView.text = if (days == 1) {
                    ((AppServices.translator().translate("live-stream.countdown.day", days)))
                } else if (days > 1) {
                    ((AppServices.translator().translate("live-stream.countdown.days", days)))
                } else {
                    String.format("%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
                }

                countdownView.visibility = View.VISIBLE
                titleView.text = statusMessage
                titleView.visibility = View.VISIBLE
                messageView.text = introMessage
                messageView.visibility = View.VISIBLE
            } else if (now > dateTime && !isFinished) {
                countdownView.visibility = View.GONE
                titleView.visibility = View.GONE
                messageView.text = endedMessage
                messageView.visibility = View.VISIBLE
            } else if (isFinished) {
                countdownView.visibility = View.GONE
                titleView.visibility = View.GONE
                messageView.text = replayMessage
                messageView.visibility = View.VISIBLE
            } else {
                countdownView.visibility = View.GONE
                messageView.visibility = View.GONE
                titleView.visibility = View.GONE
            }

            // The refresh is reposted only while a session is set and the handler is non-null;
            // after setSession(null), the loop stops.
            handler?.postDelayed(refreshRunnable, 250L)
        }
    }

    /**
     * The holder is set only through the public constructor.
     */
    class CountdownTask : CriticalSection<Any?> {
        private lateinit var holder: GroupHolder

        private constructor() {
        }

        constructor(holder: GroupHolder) {
            this.holder = holder
        }

        /**
         * Calls holder.processor.schedule once with 1 for each group that
         * holder.source.loadActiveContexts() returns, then returns null.
         */
        override fun execute(): Any? {
            val h = holder
            for (group in h.source.loadActiveContexts()) {
                h.processor.schedule(group, 1)
            }
            return null
        }
    }
}
