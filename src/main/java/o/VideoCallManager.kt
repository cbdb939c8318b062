/*
 * Holds the state of the app's one video call: the session, the local publisher and the remote
 * subscribers, each exposed as a read-only StateFlow, plus per-participant listeners.
 * startOrJoinVideoCall obtains a session id, the live status and the call token over the network,
 * then hands fragment arguments to its caller. The session listener then drives SessionConnected,
 * SubscriberCreator and SubscriberRemover, while endSession runs SessionTeardown.
 * combinedParticipants merges subscribers and the publisher into the tile list, registering each
 * subscriber's identity on the way.
 */
package o

import android.database.sqlite.SQLiteOpenHelper
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import app.EventRepository
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.videocall.VideoCallFragment
import common.ClassResolver
import common.Logger as Logs
import common.ServiceLocator
import common.ServiceLocator as Dependencies
import core.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.function.Supplier
import o.SingleLiveEvent
import kotlin.coroutines.CoroutineContext

/**
 * VideoCallManager.
 * This manager is also responsible for grouping participants.
 */
class VideoCallManager(
    internal val repository: EventRepository = Dependencies.eventRepository(),
    internal val appScriptsExecutor: AppScriptsExecutor = Dependencies.appScriptsExecutor(),
    private val scope: CoroutineScope = Dependencies.appScope,
    private val dispatcher: CoroutineContext = DispatcherProvider.background(),
) {
    /**
     * Receives one participant's audio level and media state; the selected callbacks default to
     * the enabled ones.
     */
    interface ParticipantListener {
        fun onAudioLevel(audioLevel: Float)
        fun onVideoEnabled(enabled: Boolean)
        fun onAudioEnabled(enabled: Boolean)
        fun onVideoSelectedChanged(selected: Boolean) = onVideoEnabled(selected)
        fun onAudioSelectedChanged(selected: Boolean) = onAudioEnabled(selected)
    }

    /**
     * The connected session; teardown returns early while it is null and resets it once everything
     * is unpublished.
     */
    internal var session: Session? = null
    var embeddedUrl: String? = null
        internal set
    var embeddedUrlEnabled: Boolean = false
        private set
    /**
     * Set when startOrJoinVideoCall delivers fragment arguments, and read by teardown to send the
     * stop or part script for the same conversation.
     */
    internal var activeConversationId: String? = null

    /**
     * Listeners for the local participant, fed the publisher's audio levels; the same listener can
     * be added twice.
     */
    internal val listeners = mutableListOf<ParticipantListener>()
    /**
     * One listener per subscriber; the SDK callbacks look the listener up by the subscriber they
     * report on.
     */
    internal val subscriberListeners = linkedMapOf<Subscriber, ParticipantListener>()
    /**
     * Ordered by most recent speaker. The audio-level listener moves a subscriber to the front
     * when it reports a non-zero level; a dropped stream or the call's teardown takes it out.
     */
    internal val subscriberList = mutableListOf<Subscriber>()

    /** The user ids of the subscribers that have spoken, the most recent first. */
    val activeSpeakerIds: List<String>
        get() = subscriberList.mapNotNull { subscriberInfo.value[it]?.first }

    /**
     * Maps each subscriber to its (user id, name) pair, filled lazily by SubscriberRegistration
     * and pruned by SubscriberRemover.
     */
    internal val subscriberInfo = MutableStateFlow<MutableMap<Subscriber, Pair<String, String>>>(linkedMapOf())
    val subscriberInfoFlow = subscriberInfo.asStateFlow()
    internal val publisher = MutableStateFlow<Publisher?>(null)
    val publisherFlow = publisher.asStateFlow()

    /** Gives the call's tiles (VideoCallItem) the local publisher that the session's connect made. */
    fun interface PublisherFactory {
        fun createPublisher(): Publisher?
    }

    /**
     * Reads the flow at call time, so it yields null before SessionConnected emits a publisher and
     * after teardown.
     */
    val publisherFactory = PublisherFactory { publisherFlow.value }
    internal val subscribers = MutableStateFlow<List<Subscriber>>(mutableListOf())
    val subscribersFlow = subscribers.asStateFlow()

    /**
     * Fires when a connect finds more than 50 subscribers: the activity then opens the full-call
     * dialog.
     */
    internal val sessionLimiter = SingleLiveEvent<Void>()

    /**
     * Returns at once; the teardown runs later on the background dispatcher.
     */
    fun endSession() {
        scope.launch(dispatcher) { SessionTeardown(this@VideoCallManager).invoke() }
    }

    /**
     * A non-null subscriber replaces any listener already registered for it; a null one adds a
     * local listener.
     */
    fun addListener(listener: ParticipantListener, subscriber: Subscriber?) {
        if (subscriber != null) {
            subscriberListeners[subscriber] = listener
            return
        }
        listeners.add(listener)
    }

    fun removeListener(listener: ParticipantListener) {
        // Only when the listener is not a local one are the subscriber entries searched. Every
        // entry holding it is then dropped through the iterator, so the map is not modified
        // mid-iteration.
        if (!listeners.remove(listener)) {
            with(subscriberListeners.iterator()) {
                while (hasNext()) {
                    if (listener == next().value) {
                        remove()
                    }
                }
            }
        }
    }

    /**
     * Start or Join a VideoCall.
     */
    fun startOrJoinVideoCall(
        sessionId: String?,
        conversationId: String,
        completion: (Bundle) -> Unit,
    ) {
        // Runs on the scope's own context. Completion is called only at the end of the success
        // path, and is skipped when a request fails or the response lacks a video session config.
        scope.launch {
            var sessionId1 = sessionId
            var isLive = false

            val active = repository.activeEvent

            // With no known session, the backend is asked for one and the new id is recorded
            // against the conversation; if that request fails, the id stays as passed in.
            if (sessionId1.isNullOrEmpty()) {
                val url = try {
                    // The request URL comes from a reflectively resolved static method, given the
                    // event's node URL and event id in that order.
                    val args = arrayOfNulls<Any>(2)
                    args[1] = active.eid
                    args[0] = active.nodeUrl
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val length = PointF.length(0.0f, 0.0f)
                    (ClassResolver.resolve(
                        (1 - threadTime.compareTo(-1L)).toChar(),
                        length.compareTo(0.0f),
                        KeyEvent.getDeadChar(0, 0) + 17
                    ) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java)
                        .invoke(null, *args) as String
                } catch (e: Throwable) {
                    // Method.invoke wraps the target's exception in an InvocationTargetException;
                    // rethrowing its cause surfaces the original failure.
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                val result = repository.postForm(url)

                if (result is NetworkResult.Success) {
                    val session = result.data as Map<String, Any>
                    // A success whose data lacks a string sessionId throws here, ending the
                    // launched coroutine.
                    sessionId1 = session["sessionId"] as String

                    // save session ID to backend
                    appScriptsExecutor.executeAppScript(
                        "chats/add-session-id",
                        mapOf("session_id" to sessionId1, "conversation_id" to conversationId)
                    )
                }
            }

            // The live-status URL also takes the conversation id, as the third argument.
            val docApiUrl = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = conversationId
                args[1] = active.eid
                args[0] = active.nodeUrl
                (ClassResolver.resolve(
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                    KeyEvent.normalizeMetaState(0),
                    AudioTrack.getMaxVolume().compareTo(0.0f) + 16
                ) as Class<*>)
                    .getMethod("write", String::class.java, String::class.java, String::class.java)
                    .invoke(null, *args) as String
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) throw cause
                throw e
            }
            val liveResult = repository.fetchUrl(docApiUrl)
            if (liveResult is NetworkResult.Success) {
                val live = liveResult.data as Map<String, Any>
                // The call counts as live only when the response holds a true "is_live". A failed
                // request or a missing key leaves it false, which later picks the start script
                // over the join script.
                isLive = live["is_live"] as? Boolean ?: false
            }

            // Skipped entirely when the id is still null.
            sessionId1?.let { sessionId ->
                val videoUrl = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = active.eid
                    args[0] = active.nodeUrl
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    (ClassResolver.resolve(
                        View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                        zoomControlsTimeout.compareTo(0L) - 1,
                        TextUtils.indexOf("", '0') + 18
                    ) as Class<*>)
                        .getMethod(
                            "MediaBrowserCompat\$CustomActionResultReceiver",
                            String::class.java,
                            String::class.java
                        )
                        .invoke(null, *args) as String
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                // The same session id is sent under both keys.
                val requestBody = mapOf("sessionId" to sessionId, "videoCallId" to sessionId)
                val result = repository.sendRequest(videoUrl, requestBody)

                if (result is NetworkResult.Success) {
                    val response = result.data as Map<String, Any>

                    // An empty conversation id skips the app script but still lets the call start.
                    if (conversationId.isNotEmpty()) {
                        val info = if (isLive) {
                            AppScriptInfo(
                                jsPath = "chats/join-video-call",
                                params = mapOf("conversation_id" to conversationId)
                            )
                        } else {
                            AppScriptInfo(
                                jsPath = "chats/start-video-call",
                                params = mapOf(
                                    "conversation_id" to conversationId,
                                    "session_id" to sessionId
                                )
                            )
                        }
                        appScriptsExecutor.executeAppScript(info)
                    }

                    (response["videoSessionConfig"] as? Map<*, *>)?.let {
                        val token = "${response["token"]}"
                        val apiKey = "${it["apiKey"]}"
                        // Shadows the outer id: the fragment gets the session id from the video
                        // session config, not the one sent in the request.
                        val sessionId = "${it["sessionId"]}"
                        embeddedUrlEnabled = response["embedded_url_enabled"] as? Boolean ?: false
                        embeddedUrl = response["embedded_url"] as? String

                        // activeConversationId is set just before completion, so teardown can
                        // later notify the same conversation.
                        val args = VideoCallFragment.videoCallArgs(token, apiKey, sessionId)
                        activeConversationId = conversationId
                        completion(args)
                    }
                }
            }
        }
    }

    /**
     * Recomputed whenever either flow emits. With a publisher and no subscribers, the list is a
     * single local tile; with neither, it is empty. Otherwise a local tile with fakeId i precedes
     * every third subscriber: for 5 subscribers the list is local(0), s0, s1, s2, local(3), s3,
     * s4, seven items.
     */
    val combinedParticipants = subscribersFlow.combine(publisherFlow)
    { subscribers, publisher ->
        val list = mutableListOf<VideoCallItem>()

        if (publisher != null && subscribers.isEmpty()) {
            list.add(VideoCallItem(userId, fullName))
            return@combine list
        }

        for (i in subscribers.indices) {
            if (i % 3 == 0) {
                list.add(
                    VideoCallItem(
                        userId = userId,
                        userName = fullName,
                        fakeId = i
                    )
                )
            }

            // Registration may parse connection data, so it runs on the background dispatcher;
            // after the first time, it returns the cached pair.
            val result = withContext(dispatcher) {
                SubscriberRegistration(
                    subscribers[i],
                    this@VideoCallManager,
                ).invoke()
            }

            list.add(
                VideoCallItem(
                    userId = result.first,
                    userName = result.second,
                    subscriber = subscribers[i],
                )
            )
        }

        list
    }

    /**
     * Both read the active event at each access, so tiles follow the current event's user.
     */
    private val userId get() = repository.activeEvent.user.id
    private val fullName
        get() = repository.activeEvent.run { "$userFirstName $userLastName" }

    /**
     * Each callback that changes state launches its handler on the scope; disconnect and error
     * only log.
     */
    internal val sessionListener = object : Session.SessionListener {
        override fun onConnected(session: Session) {
            scope.launch { SessionConnected(session, this@VideoCallManager).invoke() }
        }

        override fun onDisconnected(session: Session) {
            Logs.log("onDisconnected: ${session.sessionId}")
        }

        override fun onStreamReceived(session: Session, stream: Stream) {
            Logs.log("onStreamReceived: session - ${session.sessionId}, stream - ${stream.streamId}:${stream.streamVideoType}")

            scope.launch { SubscriberCreator(stream, session, this@VideoCallManager).invoke() }
        }

        override fun onStreamDropped(session: Session, stream: Stream) {
            Logs.log("onStreamDropped: session - ${session.sessionId}, stream - ${stream.streamId}")

            scope.launch {
                SubscriberRemover(
                    this@VideoCallManager,
                    stream,
                    session
                ).invoke()
            }
        }

        override fun onError(session: Session?, error: OpentokError) {
            Logs.log("onError: $error")
        }
    }

    /**
     * Local levels go to every local listener, but only while the published stream exists and
     * carries audio.
     */
    internal val publisherAudioListener = PublisherKit.AudioLevelListener { publisherKit, audioLevel ->
        val mStream = publisherKit.stream
        if (mStream != null && mStream.hasAudio()) {
            listeners.forEach { it.onAudioLevel(audioLevel) }
        }
    }

    /**
     * The subscriber is always removed first and put back at the front only for a non-zero level
     * on a stream with audio, so a silent report drops it from the speaker order. Example: with
     * the list [A, B], B reporting 0.4 gives [B, A]; then A reporting 0 gives [B].
     */
    internal val subscriberAudioListener = SubscriberKit.AudioLevelListener { subscriberKit, audioLevel ->
        subscriberList.remove(subscriberKit)

        val mStream = subscriberKit.stream
        if (mStream != null && mStream.hasAudio()) {
            if (audioLevel != 0f) {
                // Bubble up the most recent speaker.
                subscriberList.add(0, subscriberKit as Subscriber)
            }
            // The per-subscriber listener hears levels, zero included, only while the stream has
            // audio.
            subscriberListeners[subscriberKit]?.onAudioLevel(audioLevel)
        }
    }

    /**
     * Both listeners hold this manager so their callbacks can look up subscriberListeners.
     */
    internal val subscriberStreamListener = SubscriberStreamListener(this)
    internal val subscriberVideoListener = SubscriberVideoListener(this)

    /**
     * VideoListener implements SubscriberKit.VideoListener implementations.
     */
    class SubscriberVideoListener(private val manager: VideoCallManager) : SubscriberKit.VideoListener {
        override fun onVideoDataReceived(subscriberKit: SubscriberKit?) {}

        // The reason string is ignored; only the enabled state is forwarded.
        override fun onVideoEnabled(sub: SubscriberKit, reason: String?) {
            manager.subscriberListeners[sub]?.onVideoEnabled(true)
        }

        override fun onVideoDisabled(sub: SubscriberKit, reason: String?) {
            manager.subscriberListeners[sub]?.onVideoEnabled(false)
        }

        override fun onVideoDisableWarning(subscriberKit: SubscriberKit?) {}

        override fun onVideoDisableWarningLifted(subscriberKit: SubscriberKit?) {}
    }

    /**
     * StreamListener implements SubscriberKit.StreamListener implementations.
     */
    class SubscriberStreamListener(private val manager: VideoCallManager) : SubscriberKit.StreamListener {
        override fun onReconnected(subscriberKit: SubscriberKit?) {
            /*no-op*/
        }

        override fun onDisconnected(subscriberKit: SubscriberKit?) {}

        /**
         * Calls the interface's default first, then forwards the new audio state to that
         * subscriber's listener.
         */
        override fun onAudioEnabled(sub: SubscriberKit) {
            super.onAudioEnabled(sub)
            manager.subscriberListeners[sub]?.onAudioEnabled(true)
        }

        override fun onAudioDisabled(sub: SubscriberKit) {
            super.onAudioDisabled(sub)
            manager.subscriberListeners[sub]?.onAudioEnabled(false)
        }
    }

    /**
     * Opens or returns the helper's writable database on each get, for callers that expect a
     * Supplier.
     */
    class WritableDatabaseProvider(private val holder: SQLiteOpenHelper) : Supplier<Any> {
        override fun get(): Any = holder.writableDatabase
    }

    /** A participant row's initials when its photo fails (PaxImageLoadCallback). */
    fun formatName(name: String): String = formatLabel(name)

    companion object {
        // Created lazily on the first getInstance call and shared by every caller, including the
        // ServiceLocator extensions below.
        private val manager by lazy { VideoCallManager() }

        /** The app's one video call manager. */
        @JvmStatic
        fun getInstance(): VideoCallManager = manager

        /** A tile's label (VideoCallItem): the name's initials, "" for a blank name. */
        @JvmStatic
        fun formatLabel(name: String): String = if (name.isBlank()) "" else initials(name.trim())

        // Takes the first character of the first space-separated word and, when there is more than
        // one word, of the last, then uppercases them in the default locale: "mary ann smith"
        // gives "MS", "cher" gives "C".
        @JvmStatic
        fun initials(name: String): String {
            val splits = name.split(" ")
            return StringBuilder().apply {
                splits.firstOrNull()?.also { first ->
                    append(first[0])
                }

                if (splits.size > 1) {
                    splits.lastOrNull()?.also { last ->
                        append(last[0])
                    }
                }
            }.toString().uppercase(Locale.getDefault())
        }
    }
}

/** The app's video call manager, as the call screens ask the service locator for it. */
fun ServiceLocator.provideVideoCallManager(): VideoCallManager = VideoCallManager.getInstance()

/**
 * Returns the same instance as provideVideoCallManager.
 */
fun ServiceLocator.videoCallCoordinator(): VideoCallManager = VideoCallManager.getInstance()

/**
 * Also returns the same shared instance.
 */
fun ServiceLocator.paxCoordinator(): VideoCallManager = VideoCallManager.getInstance()
