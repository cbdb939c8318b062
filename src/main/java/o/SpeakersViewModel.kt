/*
 * Backs a video call's participants sheet and, in a nested RecyclerView adapter, a one-page
 * speaker view with a top tile and a main tile. The participants list comes from the coordinator's
 * subscribers: screen shares are dropped, each subscriber is mapped to its info, and the local
 * user is put first, all exposed as LiveData. Tapping a participant waits for a business-card
 * state script, then shows a popup whose actions post refreshSignal, wait 500 ms and run app
 * scripts in the app-wide scope. The adapter shares isAtStart between its scroll listener,
 * submitPages and bind. Binding happens only while isAtStart is true, and with three or more pages
 * and no screen share the main tile is re-picked every 3 seconds by the job held in jump.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.asLiveData
import androidx.lifecycle.ViewModel
import app.EventRepository
import com.prirero.android.utils.RenderValues
import common.ServiceLocator as AppDependencies
import common.ViewUtils
import core.TemplateRenderer
import kotlinx.coroutines.Dispatchers
import o.ApiUrls as ServiceEndpoints
import o.SingleLiveEvent as RefreshSignal
import o.VideoCallItem
import o.VideoCallManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.opentok.android.Stream
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.databinding.RowVideoCallActiveSpeakerBinding
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.gocab17.R
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every constructor parameter has a default, so on the JVM Kotlin also generates a no-argument
 * constructor; callers can still pass their own dependencies.
 */
class SpeakersViewModel(
    internal val repository: EventRepository = AppDependencies.eventRepository(),
    private val appScriptsExecutor: AppScriptsExecutor = AppDependencies.appScriptsExecutor(),
    private val coordinator: VideoCallManager = VideoCallManager.getInstance(),
    private val globalScope: CoroutineScope = AppDependencies.appScope,
    private val trHelper: Translator = AppDependencies.translator()
) : ViewModel() {
    /**
     * Translated once, when the view model is built; a later language change does not update it.
     */
    private val youLabel = trHelper.translate("conversation_nav.details.you")
    /**
     * Posted from background coroutines in openDocument and openNewMessage before either of them
     * does its work.
     */
    val refreshSignal = RefreshSignal<Unit>()

    /** The participants sheet closes (and the call goes picture-in-picture) on the refresh signal. */
    val dismissEvent get() = refreshSignal

    /** The scope of a participant's own entry (PaxAdapter): the shared one, like openDocument's. */
    internal val scope get() = globalScope

    // Local user first, followed by all subscribers that are not screen shares.
    val participants = coordinator.subscribers.map {
        // A subscriber whose stream is null is kept, because null is not equal to the screen video
        // type.
        val mapped = it.filter {
            it.stream?.streamVideoType != Stream.StreamVideoType.StreamVideoTypeScreen
        }
        // Map lookup: a subscriber missing from subscriberInfo gives a null entry, so consumers of
        // the list must accept nulls.
        val list = mapped.map { coordinator.subscriberInfo.value[it] }.toMutableList()
        // For example, subscribers [A, screen share S, B] become [(own id, you label), info(A),
        // info(B)].
        list.add(0, repository.activeEvent.user.id to youLabel)
        list
    }.asLiveData()


    /**
     * Suspends until the script flow finishes. flowOn only moves the upstream, so collection and
     * popup creation run in the caller's context, which must be able to touch views.
     */
    internal suspend fun showProfileMenu(peerId: String, name: String, view: View) {
        // Stays true if the flow emits nothing; catch sets it false when the script flow fails.
        var showBusinessCard = true
        appScriptsExecutor.executeAppScriptFlow<Map<String, Any>>(
            AppScriptInfo(
                "business-cards/request-states", mapOf("peerIds" to arrayOf(peerId))
            )
        ).flowOn(appScriptsExecutor.dispatcher).catch { showBusinessCard = false }.collect { value ->
            val businessStates = value["states"] as? Map<*, *>
            businessStates?.let {
                // Only the exact string "none" shows the item; any other value hides it. A reply
                // without "states" leaves the earlier value, and with several emissions the last
                // one wins.
                showBusinessCard = "none" == businessStates[peerId] as? String
            }
        }

        val showProfile = trHelper.translate("video_calls.labels.open_profile")
        // The participant's name fills the fname value of the translated template.
        val title = TemplateRenderer.execute(showProfile, RenderValues(mapOf("fname" to name)))

        // Wraps the view's context so the popup is drawn with the call's popup menu style.
        val ctx = ContextThemeWrapper(view.context, R.style.videoCallPaxPopupMenuStyle)
        val popup = PopupMenu(ctx, view).apply {
            inflate(R.menu.video_call_menu)
            setForceShowIcon(true)
            // Safe calls skip any item that the inflated menu does not contain.
            menu.findItem(R.id.show_profile)?.title = title
            menu.findItem(R.id.business_cards)?.title =
                trHelper.translate("video_calls.labels.add_to_contacts")
            menu.findItem(R.id.send_message)?.title =
                trHelper.translate("video_calls.labels.send_message")
            menu.findItem(R.id.business_cards)?.isVisible = showBusinessCard
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.show_profile -> {
                        openDocument(peerId)
                    }
                    R.id.send_message -> {
                        openNewMessage(peerId)
                    }

                    R.id.business_cards -> {
                        sendBusinessCardRequest(peerId)
                    }
                }
                // Every click is reported as handled, including ids that match no branch.
                true
            }

            // Clearing both listeners on dismiss stops the popup from keeping the lambdas, and
            // through them this view model.
            setOnDismissListener {
                it.setOnMenuItemClickListener(null)
                it.setOnDismissListener(null)
            }
        }
        popup.show()
    }

    /** Another participant's tap in the participants sheet (PaxAdapter): their profile menu. */
    internal suspend fun selectPax(peerId: String, name: String, view: View) = showProfileMenu(peerId, name, view)

    /** The own entry's tap in the participants sheet (PaxAdapter) opens the own profile, with no menu. */
    internal fun markPaxSelected(peerId: String) = openDocument(peerId)

    /**
     * Fire-and-forget: the script's result is not read.
     */
    private fun sendBusinessCardRequest(peerId: String) {
        appScriptsExecutor.executeAppScript(
            AppScriptInfo(
                "business-cards/send-request", mapOf("peerId" to peerId)
            )
        )
    }

    private fun openDocument(peerId: String) {
        // Runs in the app-wide scope rather than a view-model scope, so it keeps going after the
        // sheet closes and this view model is cleared.
        globalScope.launch {
            refreshSignal.post(Unit)
            // The script starts 500 ms after the sheet is told to close.
            delay(500)
            appScriptsExecutor.executeAppScript(
                AppScriptInfo(
                    "actions/open-document", mapOf("id" to peerId)
                )
            )
        }
    }


    private fun openNewMessage(peerId: String) {
        globalScope.launch {
            refreshSignal.post(Unit)
            delay(500L)
            // The URL is built from the active event's node URL, its eid and the peer id.
            val url = ServiceEndpoints.write(
                repository.activeEvent.nodeUrl, repository.activeEvent.eid, peerId
            )
            val res = repository.fetch(url)
            // A non-success result is dropped silently. On success, the response's fp_ext_id
            // becomes the only recipient.
            if (res is NetworkResult.Success) {
                appScriptsExecutor.executeAppScript(
                    AppScriptInfo(
                        "actions/open-new-message", mapOf(
                            "recipients" to arrayOf(res.data["fp_ext_id"])
                        )
                    )
                )
            }
        }
    }


    /**
     * The private constructor takes every dependency; the public one below fills in shared
     * defaults and Dispatchers.Default.
     */
    class SpeakerPageAdapter private constructor(
        private val viewModel: VideoCallViewModel,
        private val coordinator: VideoCallManager,
        private val trHelper: Translator,
        private val scope: CoroutineScope,
        private val dispatcher: CoroutineDispatcher
    ) : RecyclerView.Adapter<SpeakerPageAdapter.PageViewHolder>() {

        constructor(viewModel: VideoCallViewModel) : this(
            viewModel,
            VideoCallManager.getInstance(),
            AppDependencies.translator(),
            AppDependencies.appScope,
            Dispatchers.Default
        )

        /**
         * True when adapter position 0 is fully visible. bind and bindSolo do nothing more than
         * set the click listener while it is false.
         */
        val isAtStart = AtomicBoolean(true)
        private var localPage: VideoCallItem? = null
        private val youLabel = AppDependencies.translator().translate("conversation_nav.details.you")
        private val pages = ArrayList<VideoCallItem>()
        /**
         * Once scrolling stops, it recomputes isAtStart and rebinds the page holder that is now
         * first.
         */
        private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Logger.log("state: $newState")
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lay = recyclerView.layoutManager as? GridLayoutManager ?: return
                    // Returns RecyclerView.NO_POSITION (-1) when no item is fully visible;
                    // isAtStart then becomes false and the holder lookup finds nothing.
                    val first = lay.findFirstCompletelyVisibleItemPosition()
                    isAtStart.set(first == 0)
                    Logger.log("first: $first")
                    // Any exception thrown while rebinding is swallowed, so it never escapes the
                    // scroll callback.
                    try {
                        (recyclerView.findViewHolderForLayoutPosition(first) as? PageViewHolder)?.bind()
                    } catch (e: Exception) {
                    }
                }
            }
        }

        init {
            // Works with getItemId's constant, since only one item exists.
            setHasStableIds(true)
        }

        fun submitPages(newPages: List<VideoCallItem>) {
            pages.clear()
            pages.addAll(newPages)
            // The first page without a subscriber is treated as the local user; it stays null if
            // every page has a subscriber.
            localPage = pages.firstOrNull { !it.hasSubscriber }
            // With one or two pages, isAtStart is forced true so the next bind draws the page even
            // if an earlier scroll left it false.
            if (pages.size <= 2) {
                isAtStart.set(true)
            }
            // Item 0 is the only item, so rebinding it shows the new list.
            notifyItemChanged(0)
        }


        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(scrollListener)
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            recyclerView.removeOnScrollListener(scrollListener)
            // Setting isAtStart false makes any bindSolo still running stop scheduling, and
            // cancelling jump stops the current cycle.
            isAtStart.set(false)
            jump?.cancel()
        }

        // No-op hooks.
        private fun clearTop() {}

        private fun clearActive() {}

        override fun getItemCount(): Int {
            // All pages are shown inside one item.
            return 1
        }

        override fun getItemId(position: Int): Long {
            return -758367951L
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            holder.bind()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_video_call_active_speaker, parent, false)
            // Fills the parent's width and its height minus vertical padding; a parent not yet
            // laid out gives 0.
            view.layoutParams.width = parent.width
            view.layoutParams.height = parent.height - parent.paddingTop - parent.paddingBottom
            return PageViewHolder(view)
        }

        /**
         * The running bindSolo cycle; bind cancels it before choosing a layout.
         */
        private var jump: Job? = null

        override fun onViewDetachedFromWindow(holder: PageViewHolder) {
            super.onViewDetachedFromWindow(holder)
            // When the page leaves the window, the rotation stops and its participant listeners
            // are removed.
            jump?.cancel()
            holder.unbind()
        }

        /**
         * An inner class, so it reads the adapter's pages, localPage, isAtStart and jump directly.
         */
        inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val binding = RowVideoCallActiveSpeakerBinding.bind(itemView)

            private fun setAlphaVisible(view: View, alpha: Float) {
                // Any non-zero level shows the view, for example 0.2 shows it and 0.0 hides it.
                ViewUtils.setShown(view, alpha != 0f)
            }

            private fun setHiddenIf(view: View, hidden: Boolean) {
                ViewUtils.setShown(view, !hidden)
            }

            private val topListener = object : VideoCallManager.ParticipantListener {
                override fun onAudioLevel(lvl: Float) {
                    setAlphaVisible(binding.topActive, lvl)
                }

                override fun onVideoEnabled(hidden: Boolean) {
                    setHiddenIf(binding.topShortName, hidden)
                }

                override fun onAudioEnabled(hidden: Boolean) {
                    // A false value clears the speaking indicator and shows the mic-off icon; a
                    // true value removes the icon.
                    if (!hidden) setAlphaVisible(binding.topActive, 0f)
                    setNameIcon(binding.topName, hidden)
                }
            }

            private fun setNameIcon(view: TextView, hidden: Boolean) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (hidden) 0 else R.drawable.ic_video_mic_off_24px, 0, 0, 0
                )
            }


            private val mainListener = object : VideoCallManager.ParticipantListener {
                // The main tile has no speaking indicator, so audio levels are ignored.
                override fun onAudioLevel(level: Float) {}

                override fun onVideoEnabled(hidden: Boolean) {
                    setHiddenIf(binding.mainShortName, hidden)
                }

                override fun onAudioEnabled(hidden: Boolean) {
                    setNameIcon(binding.mainName, hidden)
                }
            }

            private fun bindTop(page: VideoCallItem) {
                // The flag passed to attachView is true for the top tile and false for the main
                // tile.
                page.attachView(binding.topContainer, true)
                binding.topName.text = if (page.hasSubscriber) page.userName else youLabel
                binding.topShortName.text = page.label
                // The listener is registered for this page's subscriber; unbind removes it.
                page.coordinator.addListener(topListener, page.subscriber)
                // The short name is shown in place of video when the page has none.
                ViewUtils.setShown(binding.topShortName, !page.hasVideo)
                binding.topName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (page.hasAudio) 0 else R.drawable.ic_video_mic_off_24px,
                    0,
                    0,
                    0
                )
            }

            private fun bindMain(page: VideoCallItem) {
                page.attachView(binding.mainContainer, false)
                binding.mainName.text = if (page.hasSubscriber) page.userName else youLabel
                binding.mainShortName.text = page.label
                page.coordinator.addListener(mainListener, page.subscriber)
                ViewUtils.setShown(binding.mainShortName, !page.hasVideo)
                binding.mainName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (page.hasAudio) 0 else R.drawable.ic_video_mic_off_24px,
                    0,
                    0,
                    0
                )
            }

            fun bind() {
                // Unbinding first stops listeners from an earlier bind from piling up.
                unbind()
                itemView.setOnClickListener { viewModel.signal.call() }
                if (isAtStart.get()) {
                    jump?.cancel()
                    unbind()
                    itemView.setOnClickListener { viewModel.signal.call() }
                    // The top tile is shown when an embedded URL is on or there is more than one
                    // page.
                    ViewUtils.setVisible(binding.wrapTopContainer, coordinator.embeddedUrlEnabled || pages.size > 1)
                    ViewUtils.setVisible(binding.embeddedLabel, coordinator.embeddedUrlEnabled)
                    ViewUtils.setVisible(binding.mainContainer, !coordinator.embeddedUrlEnabled)
                    ViewUtils.setVisible(binding.mainShortName, !coordinator.embeddedUrlEnabled)
                    ViewUtils.setVisible(binding.mainName, !coordinator.embeddedUrlEnabled)
                    // Cases are chosen in this order: embedded URL, then a screen share, then page
                    // count.
                    val active = pages.firstOrNull { it.isScreenShare }
                    when {
                        coordinator.embeddedUrlEnabled -> {
                            localPage?.let { bindTop(it) }
                            binding.embeddedLabel.text =
                                trHelper.translate("video_calls.embedded.label")
                        }
                        active != null -> {
                            localPage?.let { bindTop(it) }
                            clearActive()
                            bindMain(active)
                        }
                        // With zero or one page, the local user goes in the main tile; if
                        // localPage is null, nothing is bound.
                        pages.size <= 1 -> localPage?.let { bindMain(it) }
                        pages.size == 2 -> {
                            localPage?.let { bindTop(it) }
                            // first throws NoSuchElementException if neither page has a
                            // subscriber.
                            bindMain(pages.first { it.hasSubscriber })
                            clearActive()
                        }
                        else -> {
                            // Three or more pages and no screen share: the main tile rotates.
                            bindSolo()
                        }
                    }
                }
            }

            // Shows the next speaker in the main view and repeats every 3 seconds while at the start.
            private fun bindSolo() {
                unbind()
                itemView.setOnClickListener { viewModel.signal.call() }
                if (isAtStart.get()) {
                    localPage?.let { bindTop(it) }
                    jump = scope.launch {
                        // A screen share comes first, then a non-local page whose userId is an
                        // active speaker, then the first page with a subscriber. For example, with
                        // [you, A, B] and B speaking, B is chosen. The last fallback throws if no
                        // page has a subscriber.
                        val nextSpeakerNameOrVideo = pages.firstOrNull { it.isScreenShare }
                            ?: pages.firstOrNull { it != localPage && it.coordinator.activeSpeakerIds.contains(it.userId) }
                            ?: pages.first { it.hasSubscriber }
                        clearTop()
                        clearActive()
                        bindMain(nextSpeakerNameOrVideo)
                        // Only the 3-second wait runs on the injected dispatcher; the binding code
                        // before and after it runs in the scope's own context.
                        withContext(dispatcher) {
                            delay(3000)
                        }
                        // Recursing checks isAtStart again and puts the next cycle's job in jump.
                        bindSolo()
                    }
                }
            }

            /**
             * Removes the click listener and both tile listeners from the adapter's coordinator.
             */
            fun unbind() {
                itemView.setOnClickListener(null)
                coordinator.removeListener(topListener)
                coordinator.removeListener(mainListener)
            }
        }
    }
}
