/*
 * Shows a clap button for a live stream and floats hand icons up the view whenever the clap total
 * rises. A local tap raises the total by one and adds to a pending count, and a timed window caps
 * how many taps are accepted. startLiveStream loads the stored total, starts a loop that sends
 * pending taps every 10 seconds, and subscribes to the stream's interaction topic, whose signals
 * can raise the total further. stopLiveStream removes the subscription and the loop, then flushes
 * whatever is still pending. The counters are atomics because click handlers, coroutines and
 * animation callbacks all touch them.
 */
package app

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.material.button.MaterialButton
import com.prirero.android.models.result.NetworkResult
import com.prirero.gocab17.R
import common.ServiceLocator
import o.Injection
import o.Logger
import o.ReactionsFetch
import o.sendClapsBlock
import com.prirero.android.ui.virtualsessions.model.Reactions
import o.WebSocketManager.SignalListener as SignalSubscription
import com.prirero.android.ui.virtualsessions.model.Interaction
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

class ClapsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Icon edge in pixels is 30 dp at the system display density, so a density of 3 gives 90 px.
     */
    private val clapSize = (Resources.getSystem().displayMetrics.density * 30).toInt()

    var liveStreamId: String? = null

    /**
     * Highest clap total seen from the server or local taps; it only rises through
     * updateClapCount, except that startLiveStream overwrites it with the fetched value.
     */
    private val clapCount = AtomicInteger(0)
    /**
     * Taps left in the current throttle window; when it reaches 0 the button stays disabled until
     * the window's reset.
     */
    private val clapsRemaining = AtomicInteger(20)
    /**
     * Local taps not yet sent; sendClaps takes the value and zeroes it in one step.
     */
    private val pendingClaps = AtomicInteger(0)

    internal val activeAnimations = AtomicInteger(0)

    /**
     * Latest run of the self-relaunching send loop; each run stores its successor here, so
     * cancelling this reference stops the loop.
     */
    private var interactionsJob: Job? = null
    /**
     * Non-null while a throttle window is open; the first tap of a window creates it.
     */
    private var throttleHandler: Handler? = null
    private var webSocketListener: SignalSubscription? = null

    private val clapButton: MaterialButton

    init {
        val size = (Resources.getSystem().displayMetrics.density * 48).toInt()

        clapButton = LayoutInflater.from(context).inflate(R.layout.view_clapping_button, null, false) as MaterialButton
        clapButton.id = generateViewId()
        clapButton.layoutParams = LayoutParams(size, size, Gravity.BOTTOM or Gravity.END)

        // States are checked in order: enabled takes colorPrimary, and the empty state set matches
        // everything else, so a disabled button shows disabledButton.
        clapButton.backgroundTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf()
            ), intArrayOf(
                context.getColor(R.color.colorPrimary),
                context.getColor(R.color.disabledButton),
            )
        )

        addView(clapButton)
        clapButton.setOnClickListener {
            // At most 20 claps per minute; the button is re-enabled when the minute is over
            if (throttleHandler == null) {
                // Handler() binds to the calling thread's looper, so the reset runs there 60 s
                // after the window's first tap, whatever happened since.
                throttleHandler = Handler().apply {
                    postDelayed({
                        throttleHandler = null
                        clapsRemaining.set(20)
                        clapButton.isEnabled = true
                    }, 60 * 1000L)
                }
            }

            // The tap is counted and queued before the limit check, so the 20th tap still counts:
            // remaining goes from 1 to 0, the button is disabled and the toast shows.
            pendingClaps.incrementAndGet()
            updateClapCount(clapCount.get() + 1)
            if (clapsRemaining.decrementAndGet() == 0) {
                clapButton.isEnabled = false
                Toast.makeText(
                    context,
                    ServiceLocator.translator().translate("reactions.throttling.claps"),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    }

    /**
     * Keeps the button in step with the view; spawnClapIcons draws nothing while this view is not
     * VISIBLE, though the total still updates.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        clapButton.visibility = visibility
    }

    fun startLiveStream() {
        // Drops a subscription from an earlier call, so repeated starts do not leave duplicate
        // listeners.
        webSocketListener?.let { Injection.webSocketManager().remove(it) }
        val id = liveStreamId ?: run {
            Logger.error("No live stream id set")
            return
        }
        ServiceLocator.getApplicationScope().launch {
            // liveStreamId is read again because it may have changed or been cleared before the
            // coroutine runs.
            val streamId = liveStreamId ?: return@launch
            ServiceLocator.liveStreamRepository()
                .let { deps ->
                    withContext(deps.ioContext) { ReactionsFetch(deps, streamId).fetch() }
                }
                .let { result ->
                    if (result is NetworkResult.Success) {
                        try {
                            // The total is set directly, so a loaded total draws no icons; if the
                            // data is not Reactions, the error is logged and the count stays as it
                            // was.
                            clapCount.set((result.data as Reactions).claps)
                        } catch (e: Exception) {
                            Logger.error(e)
                        }
                    }
                }
        }

        // Cancelled first so that a second start does not leave two send loops running.
        interactionsJob?.cancel()
        startInteractionsJob()

        "cv_interactions_${id}".let { listenerName ->
            "liveStream/${id}/interactions".let { topicName ->
                object : SignalSubscription(
                    listenerName,
                    topicName
                ) {
                    // Each message on the stream's interactions topic goes to handleSignal, which
                    // can only raise the total.
                    override fun onSignalReceived(signal: Map<String, Any>) {
                        super.onSignalReceived(signal)
                        handleSignal(signal)
                    }
                }
                    .also { webSocketListener = it }
                    .also { Injection.webSocketManager().add(it) }
            }
        }
    }

    fun stopLiveStream() {
        webSocketListener?.let { Injection.webSocketManager().remove(it) }
        interactionsJob?.cancel()
        interactionsJob = null
        // A running throttle window is left to end with its reset, so the button comes back.
        // Sends whatever is still pending after the periodic job has been stopped.
        ServiceLocator.getApplicationScope().launch {
            sendClaps()
        }
    }

    /**
     * Only an increase does anything: with a total of 10, an update to 13 spawns 3 icons and
     * stores 13, while 9 or 10 is ignored. spawnClapIcons reads the old total, so the new one is
     * stored after it.
     */
    private fun updateClapCount(updated: Int) {
        if (updated > clapCount.get()) {
            spawnClapIcons(updated - clapCount.get())
            clapCount.set(updated)
        }
    }

    private fun spawnClapIcons(n: Int) {
        if (visibility != VISIBLE) {
            return
        }
        // Icons are spread over three columns, continuing from the current count
        var lastLayout = clapCount.get() % 3
        repeat(n) { i ->
            if (activeAnimations.get() >= MAX_ANIMATIONS) {
                return@repeat
            }

            val width = measuredWidth
            val clap = ImageView(context)
                .apply {
                    id = generateViewId()
                }
                .also {
                    // Added before sizing and positioning; ClapAnimatorListener removes it when
                    // its animation ends.
                    addView(it)
                }
                .apply {
                    setImageResource(R.drawable.ic_claps_hands_empty)
                    layoutParams = LayoutParams(clapSize, clapSize)
                    x = (width - (clapButton.run { (layoutParams as? MarginLayoutParams)?.rightMargin } ?: 0) - (width / 3 * (++lastLayout)) + clapSize / 2).toFloat()
                    // Placed one icon height above the button, less the button's bottom margin.
                    y = clapButton.y - clapSize - (clapButton.run { (layoutParams as? MarginLayoutParams)?.bottomMargin } ?: 0)
                    scaleX = 0f
                    scaleY = 0f
                }

            // Staggers icons 300 ms apart by index, so a batch of 3 starts at 0, 300 and 600 ms.
            val startDelay = i * 300L
            val scaleUp = AnimatorSet().apply {
                playTogether(
                    ClapAnimations.scaleX(clap, 0f, 1.25f),
                    ClapAnimations.scaleY(clap, 0f, 1.25f)
                )
                duration = 250L
            }
            val settle = AnimatorSet().apply {
                playTogether(
                    ClapAnimations.scaleX(clap, 1.25f, 1.0f),
                    ClapAnimations.scaleY(clap, 1.25f, 1.0f)
                )
                duration = 50L
            }
            val flyAway = AnimatorSet().also {
                it.playTogether(
                    ClapAnimations.scaleX(clap, 1f, 0f),
                    ClapAnimations.scaleY(clap, 1f, 0f),
                    ValueAnimator.ofFloat(clap.y, 0f).apply {
                        addUpdateListener {
                            clap.y = it.animatedValue as Float
                        }
                    },
                    ValueAnimator.ofFloat(1f, 0f).apply {
                        addUpdateListener {
                            clap.scaleY = it.animatedValue as Float
                        }
                    }
                )
                it.duration = 1200L
            }

            // The sequence lasts 250 + 50 + 1200 = 1500 ms per icon after its start delay.
            AnimatorSet()
                .apply {
                    playSequentially(scaleUp, settle, flyAway)
                    this.startDelay = startDelay
                    addListener(ClapAnimatorListener(this@ClapsView, clap))
                    start()
                }
            // Wraps the column back into 0..2, so the next increment yields 1..3.
            lastLayout %= 3
        }
    }

    private fun handleSignal(signal: Map<String, Any?>) {
        (Logger.log("handle signal: $signal"))
        ServiceLocator.getApplicationScope().launch {
            try {
                // Jackson maps the raw signal onto Interaction; a missing claps value becomes 0,
                // which never passes updateClapCount's check, and conversion errors are logged.
                val interactions = ObjectMapperFactory.getObjectMapper().convertValue(signal, object :
                    TypeReference<Interaction>() {
                })
                interactions?.let { updateClapCount(it.reactions?.claps ?: 0) }
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    // Sends the pending claps every 10 seconds
    private fun startInteractionsJob() {
        // The delay comes before the send, so the first batch leaves 10 s after start; the
        // recursive call then schedules the next run.
        interactionsJob = ServiceLocator.getApplicationScope().launch {
            delay(10_000)
            sendClaps()
            startInteractionsJob()
        }
    }

    /**
     * Does nothing without a stream id or pending taps; getAndSet(0) takes the batch atomically,
     * so taps that arrive during the send wait for the next batch.
     */
    private suspend fun sendClaps() {
        liveStreamId?.let { id ->
            if (pendingClaps.get() != 0) {
                ServiceLocator.liveStreamRepository().let { deps ->
                    withContext(deps.ioContext) { deps.sendClapsBlock(pendingClaps.getAndSet(0), id) }
                }
            }
        }
    }

    companion object {
        /**
         * Cap on icons animating at once, checked for each icon in spawnClapIcons.
         */
        const val MAX_ANIMATIONS = 18
    }
}
