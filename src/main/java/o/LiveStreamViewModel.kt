/*
 * Drives a live-stream screen by loading the session, questions, interactions and poll state from
 * the repository, then keeping them current from WebSocket channels and player metadata. Each
 * result is published through a LiveData that emits only when the new value differs from the last.
 * Unless skipInitialFetch is set, init starts the fetches and registers the channels, and
 * onCleared unregisters them. The poll flow shares pollExecutionId and pollVoteListener: setPoll
 * records the current execution and subscribes to its results channel, and clearPoll tears both
 * down. Questions are posted directly or through a two-per-minute limiter, depending on the
 * session's moderation flag.
 */
package o

import common.ServiceLocator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import core.DispatcherProvider
import o.VideoPlayerListener
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.virtualsessions.model.Interaction
import com.prirero.android.ui.virtualsessions.model.Participant
import com.prirero.android.ui.virtualsessions.model.Poll
import com.prirero.android.ui.virtualsessions.model.PollExecution
import com.prirero.android.ui.virtualsessions.model.Question
import com.prirero.android.ui.virtualsessions.model.VirtualSession
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * liveStreamId keys every channel name and repository request. Collaborators default to locator
 * lookups, so a test can pass its own and set skipInitialFetch to keep init from starting network
 * and socket work.
 */
class LiveStreamViewModel(
    private val liveStreamId: String,
    private val repository: LiveStreamRepository = ServiceLocator.liveStreamRepository(),
    private val webSocketManager: WebSocketManager = Injection.webSocketManager(),
    private val appScriptsExecutor: AppScriptsExecutor = Injection.appScriptsExecutor,
    val scope: CoroutineScope = ServiceLocator.appScope,
    private val dispatcher: CoroutineDispatcher = DispatcherProvider.background(),
    private val skipInitialFetch: Boolean = false
) : ViewModel() {

    /**
     * Milliseconds that openDocument waits after signalling the UI and before it runs the script.
     */
    private val MAX_SPINNER_WAIT = 500L
    private val RATE_LIMIT_WINDOW_MS = 60000L
    private val RATE_LIMIT_MAX_POSTS = 2
    /**
     * Time of the last accepted post. The limiter window is measured from here, so each accepted
     * post restarts the 60-second window rather than counting from the first post.
     */
    private var lastPostTimeMillis: Long = 0
    private var postsInWindow: Int = 0

    /**
     * Fetching the same session again does not notify observers, because distinctUntilChanged
     * drops values equal to the previous one.
     */
    private val _session = MutableLiveData<VirtualSession>()
    val session: LiveData<VirtualSession> = _session.distinctUntilChanged()

    private val _questions = MutableLiveData<List<Question>>()
    val questions: LiveData<List<Question>> = _questions.distinctUntilChanged()

    private val _participants = MutableLiveData<List<Participant>>()
    val participants: LiveData<List<Participant>> = _participants.distinctUntilChanged()

    private val _highlightedQuestion = MutableLiveData<Question>()
    val highlightedQuestion: LiveData<Question> = _highlightedQuestion.distinctUntilChanged()

    private val _interaction = MutableLiveData<Interaction>()
    val interaction: LiveData<Interaction> = _interaction.distinctUntilChanged()

    private val _poll = MutableLiveData<Poll>()
    val poll: LiveData<Poll> = _poll.distinctUntilChanged()

    private val _isLive = MutableLiveData(false)
    val isLive: LiveData<Boolean> = _isLive.distinctUntilChanged()

    val _pollClosed = SingleLiveEvent<Void>()

    val _pollCleared = SingleLiveEvent<Boolean>()

    val _postResult = SingleLiveEvent<String>()

    val _openDocumentRequest = SingleLiveEvent<Unit>()

    /**
     * Set once the viewer taps "tap to unmute"; kept here so the hint stays hidden across
     * fragment recreation.
     */
    var unmuteTapped = false

    /**
     * Emits when the running poll closes.
     */
    val pollOpen: LiveData<Void> get() = _pollClosed

    /**
     * Set from every successful session fetch, and read by postQuestionAction to choose the
     * posting path.
     */
    var qnaModerationEnabled = false
    var qnaModerationFlag = false

    private val sessionSocket: WebSocketManager.SignalListener by lazy {
        object : WebSocketManager.SignalListener(
            String.format("liveStream_%s", liveStreamId),
            String.format("document/live_stream/%s/update", liveStreamId)
        ) {
            /**
             * The signal payload is not parsed. Any session update triggers a full refetch with no
             * delay.
             */
            override fun onSignalReceived(signal: Map<String, Any>) {
                super.onSignalReceived(signal)
                fetchSession(0)
            }

            override fun onSignalReconnected() {
                super.onSignalReconnected()

                // After a reconnect the refetch waits a random 0 to 5000 ms, which spreads the
                // requests of many clients that reconnect together.
                fetchSession(5000)
            }
        }
    }
    private val questionsSocket: WebSocketManager.SignalListener by lazy {
        object : WebSocketManager.SignalListener(
            String.format("questions_%s", liveStreamId),
            String.format("liveStream/%s/questions", liveStreamId)
        ) {
            override fun onSignalReceived(signal: Map<String, Any>) {
                super.onSignalReceived(signal)
                try {
                    // A signal without a list under "questions" is ignored. A conversion failure
                    // is logged and leaves the current list unchanged.
                    val questionMaps = signal["questions"] as? List<*>
                    if (questionMaps != null) {
                        val questions = ObjectMapperFactory.getObjectMapper()
                            .convertValue(questionMaps, object : TypeReference<List<Question>>() {})

                        // Third-party sessions take the highlighted question from the question list
                        val currentSession = session.value
                        // Only third-party sessions take the highlight from this channel. Other
                        // sessions get it from fetchQuestions or from "qna" entries in player
                        // metadata.
                        if (currentSession?.is3rdParty == true) {
                            // postValue is used so the update can be made from whatever thread
                            // delivers the signal. If no question is highlighted, find returns
                            // null and the highlight is cleared.
                            _highlightedQuestion.postValue(questions.find { it.status == Question.Status.highlighted })
                        }

                        _questions.postValue(questions)
                    }
                } catch (e: Exception) {
                    logError(error = e)
                }
            }

            override fun onSignalReconnected() {
                super.onSignalReconnected()

                fetchQuestions(5000)
            }
        }
    }
    private val interactionSocket: WebSocketManager.SignalListener by lazy {
        object : WebSocketManager.SignalListener(
            String.format("vm_interactions_%s", liveStreamId),
            String.format("liveStream/%s/interactions", liveStreamId)
        ) {
            override fun onSignalReceived(signal: Map<String, Any>) {
                super.onSignalReceived(signal)
                try {
                    // The whole signal map is converted into an Interaction.
                    val interaction = ObjectMapperFactory.getObjectMapper()
                        .convertValue(signal, object : TypeReference<Interaction>() {})
                    _interaction.postValue(interaction)
                    // If the viewers or their participants are null, the participant list becomes
                    // empty.
                    _participants.postValue(interaction.viewers?.participants ?: emptyList())
                } catch (e: Exception) {
                    logError(error = e)
                }
            }

            override fun onSignalReconnected() {
                super.onSignalReconnected()

                fetchInteractions(5000)
            }
        }
    }
    private val pollSocket: WebSocketManager.SignalListener by lazy {
        object : WebSocketManager.SignalListener(
            String.format("poll_%s", liveStreamId),
            String.format("%s/poll/executed", liveStreamId)
        ) {
            override fun onSignalReceived(signal: Map<String, Any>) {
                super.onSignalReceived(signal)
                onPollSignal(signal)
            }

            override fun onSignalReconnected() {
                super.onSignalReconnected()

                // A reconnect refetches the whole initial state, and its poll goes through
                // setPoll, which also resubscribes to vote results.
                fetchInitialState(5000)
            }
        }
    }
    private val pollClosedSocket: WebSocketManager.SignalListener by lazy {
        object : WebSocketManager.SignalListener(
            String.format("poll_closed_%s", liveStreamId),
            String.format("%s/poll/closed", liveStreamId)
        ) {
            override fun onSignalReceived(signal: Map<String, Any>) {
                super.onSignalReceived(signal)
                // Any signal on the closed channel clears the poll and its results subscription,
                // whatever its payload.
                clearPoll()
            }
        }
    }
    /**
     * Listener for the results channel of the current poll execution, or null when no results
     * channel is subscribed.
     */
    private var pollVoteListener: WebSocketManager.SignalListener? = null

    /**
     * An empty string means there is no current execution. subscribeToPollVoting does not
     * subscribe while it is empty.
     */
    var pollExecutionId: String = ""

    private val metadataListener: VideoPlayerListener = object : VideoPlayerListener {
        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onMutedStateChanged(isMuted: Boolean) {
        }

        override fun onMetaData(metadata: Map<*, *>?) {
            AppLog.debug("metadata: $metadata")

            // The "is_live" value from the metadata wins. Otherwise the session's isLive is used,
            // and then false.
            val isLive = metadata?.get("is_live") as? Boolean
            val live = isLive ?: session.value?.isLive ?: false
            // This uses setValue, which LiveData allows only on the main thread.
            _isLive.value = live

            // When the stream is not live and the session has finished, the poll-closed event
            // fires.
            if (!live && session.value?.isFinished == true) {
                _pollClosed.call()
            }

            val dataAsMap = metadata?.get("data") as? Map<String, Any?>
            // A missing or non-string type becomes "unknown", which matches neither branch below.
            val type = metadata?.get("type") as? String ?: "unknown"

            // Native Q&A
            if (type == "qna") {
                if (dataAsMap == null) {
                    _highlightedQuestion.value = null
                } else {
                    // The map is converted on the background dispatcher, and the result is posted
                    // back to the LiveData.
                    viewModelScope.launch(dispatcher) {
                        try {
                            val question = ObjectMapperFactory.getObjectMapper()
                                .convertValue(dataAsMap, object : TypeReference<Question>() {})
                            _highlightedQuestion.postValue(question)
                        } catch (e: Exception) {
                            logError(error = e)
                        }
                    }
                }
            }

            // Poll
            if (type == "poll" && session.value?.isPublished == true) {
                if (dataAsMap == null) {
                    clearPoll()
                } else {
                    onPollSignal(mapOf("pollExecution" to dataAsMap))
                }
            }
        }

        override fun onRenderedFirstFrame() {
        }
    }

    init {
        // Order here: the three fetches start with no delay, the channels are registered, and the
        // metadata listener is added only when the repository's active event is initialized and
        // has id3Enabled set.
        if (!skipInitialFetch) {
            // Expose the current stream id under a global key
            FirebaseCrashlytics.getInstance().setCustomKey("liveStreamId", liveStreamId)

            fetchSession(0)
            fetchQuestions(0)
            fetchInitialState(0)

            // Live updates arrive over WebSocket channels
            webSocketManager.add(sessionSocket)
            webSocketManager.add(questionsSocket)
            webSocketManager.add(interactionSocket)
            webSocketManager.add(pollSocket)
            webSocketManager.add(pollClosedSocket)

            if (repository.isActiveEventInitialized()) {
                if (repository.activeEvent.id3Enabled) {
                    metadataDispatcher(this).listeners
                        .add(metadataListener)
                }
            }
        }
    }

    /**
     * The delay is drawn from 0..maxDelayMs inclusive, so 5000 gives any whole millisecond from 0
     * to 5000, and 0 means no wait. A failed result is dropped and the previous session stays.
     */
    private fun fetchSession(maxDelayMs: Long) {
        viewModelScope.launch {
            delay((0..maxDelayMs).random())
            // The request runs on the repository's IO context. The assignments after it run back
            // on viewModelScope's main dispatcher, where setValue is allowed.
            val requestResult = withContext(repository.ioContext) { repository.fetchLiveStream(liveStreamId) }
            if (requestResult is NetworkResult.Success) {
                val session = requestResult.data

                FirebaseCrashlytics.getInstance().setCustomKey("session", session.toString())

                qnaModerationEnabled = session.qnaModerationEnabled == true

                _session.value = session
            }
        }
    }

    private fun fetchQuestions(maxDelayMs: Long) {
        viewModelScope.launch {
            delay((0..maxDelayMs).random())

            val requestResult = withContext(repository.ioContext) { repository.fetchQuestions(liveStreamId) }
            if (requestResult is NetworkResult.Success) {
                val questionList = requestResult.data
                // A list with no highlighted question sets the highlight to null, which clears it.
                val answeredQuestion = questionList.find { it.status == Question.Status.highlighted }

                _highlightedQuestion.value = answeredQuestion

                _questions.value = questionList
            }
        }
    }

    /**
     * Unlike the interaction channel, this refetch updates only the interaction and leaves the
     * participant list as it is.
     */
    fun fetchInteractions(maxDelayMs: Long = 0) {
        viewModelScope.launch {
            delay((0..maxDelayMs).random())
            val requestResult = withContext(repository.ioContext) { repository.fetchInteraction(liveStreamId) }
            if (requestResult is NetworkResult.Success) {
                _interaction.value = requestResult.data
            }
        }
    }

    /**
     * The activity came back to the foreground: what changed meanwhile is fetched again.
     */
    fun onActivityStarted() {
        // Questions and interactions are not refetched here.
        fetchSession(0)
        fetchInitialState(0)
    }

    /**
     * Only the poll part of the initial state is used. A null poll, or one without an execution,
     * clears the current poll.
     */
    fun fetchInitialState(maxDelayMs: Long) {
        AppLog.debug("fetchInitialState")

        viewModelScope.launch {
            delay((0..maxDelayMs).random())

            val requestResult = withContext(repository.ioContext) { repository.fetchInitialState(liveStreamId) }
            if (requestResult is NetworkResult.Success) {
                setPoll(requestResult.data.poll)
            }
        }
    }

    fun subscribeToPollVoting() {
        // Subscribes at most once per execution. The existing listener must be removed first, as
        // setPoll and clearPoll do, before a new channel can be subscribed.
        if (pollVoteListener == null && pollExecutionId.isNotEmpty()) {
            val listener = object : WebSocketManager.SignalListener(
                String.format("voting_poll_%s", liveStreamId),
                String.format("%s/poll/results/%s", liveStreamId, pollExecutionId)
            ) {
                override fun onSignalReceived(signal: Map<String, Any>) {
                    super.onSignalReceived(signal)
                    try {
                        val poll = parsePoll(signal)
                        // Each results signal replaces the whole poll value.
                        _poll.postValue(poll)
                    } catch (e: Exception) {
                        logError(error = e)
                    }
                }
            }

            webSocketManager.add(listener)
            pollVoteListener = listener
        } else {
            logInfo("Trying to initialise the poll voting socket listener but the current poll execution id is empty!")
        }
    }

    /**
     * A signal that fails to parse is logged, and the current poll is kept.
     */
    fun onPollSignal(signal: Map<String, Any>) {
        try {
            val poll = parsePoll(signal)
            setPoll(poll)
        } catch (e: Exception) {
            logError(error = e)
        }
    }

    private fun parsePoll(signal: Map<String, Any>): Poll {
        return ObjectMapperFactory.getObjectMapper().convertValue(signal, object : TypeReference<Poll>() {})
    }

    fun clearPoll() {
        // Observers are told the poll was cleared before the results listener is removed and the
        // poll is set to null.
        _pollCleared.postValue(true)
        pollVoteListener?.also {
            webSocketManager.remove(it)
            pollVoteListener = null
        }
        _poll.postValue(null)
        // Resetting the id lets the next execution, even one with the same id, subscribe again.
        pollExecutionId = ""
    }

    // Stores the new poll and subscribes to its vote results, or clears it when there is no execution
    fun setPoll(poll: Poll?) {
        val execution = poll?.pollExecution
        if (execution == null) {
            clearPoll()
        } else {
            // A new execution id drops the old results listener so that subscribeToPollVoting
            // subscribes to the new channel. For example, going from execution "a" to "b"
            // resubscribes, while "a" again keeps the existing subscription.
            if (execution.id != pollExecutionId) {
                pollVoteListener?.also { webSocketManager.remove(it) }
                pollVoteListener = null
            }
            pollExecutionId = execution.id
            _poll.postValue(poll)
            subscribeToPollVoting()
        }
    }

    suspend fun postQuestion(text: String, anonymous: Boolean) {
        // A Success yields the "qna.input.posted" text and an Error yields the error text. Any
        // other result type leaves the result empty, and it is still emitted.
        var result = ""

        val requestResult = withContext(repository.ioContext) {
            repository.postQuestion(liveStreamId, text, anonymous)
        }

        if (requestResult is NetworkResult.Success) {
            requestResult.data
            result = ServiceLocator.translations().translate("qna.input.posted")
        }

        if (requestResult is NetworkResult.Error) {
            requestResult.exception
            requestResult.httpCode
            result = ServiceLocator.translations().translate("qna.input.error")
        }

        // Unlike the rate-limited path, the result is emitted even when it is empty.
        _postResult.value = result
    }

    // Allows RATE_LIMIT_MAX_POSTS questions per window; beyond that the limit message shows the seconds left
    suspend fun postQuestionWithRateLimit(text: String, anonymous: Boolean) {
        var result = ""

        val currentTime = System.currentTimeMillis()
        // The counter resets once a full window has passed since the last accepted post.
        if (currentTime - lastPostTimeMillis >= RATE_LIMIT_WINDOW_MS) {
            postsInWindow = 0
        }

        // Example: posts accepted at 0 s and 50 s make postsInWindow 2 with the last post at 50 s.
        // A post at 70 s is refused because only 20 s have passed, and the message reports 40
        // seconds left.
        if (postsInWindow >= RATE_LIMIT_MAX_POSTS && currentTime - lastPostTimeMillis < RATE_LIMIT_WINDOW_MS) {
            val remainingTime = RATE_LIMIT_WINDOW_MS - (currentTime - lastPostTimeMillis)
            val formattedMessage = ServiceLocator.translations()
                .translate("qna.input.qna_limit")
                .replace("{0}", (remainingTime / 1000).toString())
            result = formattedMessage
        } else {
            // The counter and the timestamp are updated before the request, so a post that fails
            // still counts toward the limit.
            postsInWindow++
            lastPostTimeMillis = currentTime

            val requestResult = withContext(repository.ioContext) {
                repository.postQuestion(liveStreamId, text, anonymous)
            }

            if (requestResult is NetworkResult.Error) {
                requestResult.exception
                requestResult.httpCode
                result = ServiceLocator.translations().translate("qna.input.error")
            }
        }
        // A successful post produces no message. Only an error or the limit text is emitted.
        if (result.isNotEmpty()) {
            _postResult.value = result
        }
    }

    fun postQuestionAction(text: String, anonymous: Boolean) {
        viewModelScope.launch {
            // Moderated sessions skip the client-side rate limit.
            if (qnaModerationEnabled) {
                postQuestion(text, anonymous)
            } else {
                postQuestionWithRateLimit(text, anonymous)
            }
        }
    }

    fun submitPollVote(vote: String) {
        viewModelScope.launch {
            // Makes sure the results channel is subscribed before voting. The vote goes to
            // whatever pollExecutionId is current when the request starts.
            subscribeToPollVoting()

            val requestResult = withContext(repository.ioContext) {
                repository.postPollVote(liveStreamId, pollExecutionId, vote)
            }

            if (requestResult is NetworkResult.Success) {
                val response = requestResult.data
                // A successful vote replaces the poll with the returned execution, wrapped by
                // toPoll. Errors are only logged.
                _poll.value = response.toPoll()
            }
            if (requestResult is NetworkResult.Error) {
                requestResult.exception
                requestResult.httpCode

                logInfo("poll voted posted error")
            }
        }
    }

    fun openDocument(participant: Participant) {
        viewModelScope.launch {
            // The event fires first so the UI can react before the script runs, and the script
            // starts 500 ms later.
            _openDocumentRequest.call()

            delay(MAX_SPINNER_WAIT)

            // A participant with a null pid is sent an empty id.
            val params = mapOf("id" to participant.pid.orEmpty())
            val appScriptInfo = AppScriptInfo("actions/open-document", params)
            appScriptsExecutor.executeAppScript(appScriptInfo)
        }
    }

    override fun onCleared() {
        super.onCleared()

        // The Crashlytics keys are overwritten with the string "null", not removed.
        FirebaseCrashlytics.getInstance().setCustomKey("liveStreamId", "null")

        FirebaseCrashlytics.getInstance().setCustomKey("session", "null")

        webSocketManager.remove(sessionSocket)
        webSocketManager.remove(interactionSocket)
        webSocketManager.remove(questionsSocket)
        webSocketManager.remove(pollSocket)
        webSocketManager.remove(pollClosedSocket)
        // The results listener is removed, but the field is not reset to null.
        pollVoteListener?.also { webSocketManager.remove(it) }
        metadataDispatcher(this).listeners
            .remove(metadataListener)
    }

    private fun logInfo(msg: String) = AppLog.info(msg)

    private fun logError(error: Throwable) = AppLog.error(error)

    /**
     * Deletes rows from the "events" table whose timestamp_ms is below the given cutoff. It
     * returns the number of rows deleted, and it throws if the argument is not an SQLiteDatabase.
     */
    class DeleteOldEvents(private val timestampMs: Long) : DatabaseSteps.IconCompatParcelizer {
        override fun read(database: Any?): Any? {
            return (database as SQLiteDatabase).delete("events", "timestamp_ms < ?", arrayOf(timestampMs.toString()))
        }
    }

    class Factory(private val liveStreamId: String) : ViewModelProvider.Factory {
        /**
         * Every constructor argument except liveStreamId takes its default. The unchecked cast
         * assumes modelClass is this view model.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return LiveStreamViewModel(liveStreamId = liveStreamId) as T
        }
    }
}

/**
 * Wraps a poll execution, such as a vote response, into a Poll so it can be published as the
 * current poll.
 */
private fun PollExecution.toPoll(): Poll {
    return Poll(this)
}
