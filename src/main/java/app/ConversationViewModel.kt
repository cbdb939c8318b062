package app

import common.ServiceLocator
import android.content.Context
import android.media.AudioTrack
import android.text.TextUtils
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlin.jvm.JvmOverloads
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import core.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import o.SingleLiveEvent
import android.util.Size
import common.ClassResolver as ClassLookup
import core.DataRepository as Repository
import java.util.UUID

/**
 * The view-model of a single conversation shown in a message nav doc.
 */
class ConversationViewModel(
    private val navDoc: MessageNavDoc,
    private val conversationId: String,
    val repository: Repository = ServiceLocator.getRepository(),
    appScriptExecutor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
    private val dispatcher: CoroutineDispatcher = DispatcherProvider.background()
) : ViewModel() {

    /**
     * The session id returned by the session endpoint, if any.
     */
    var sessionId: String? = null
        private set
    var isLive = false
        private set

    /**
     * Keys of the send-button app-script parameters, and the id of the first message of a conversation.
     */
    private val versionKey = "version"
    private val brandNewKey = "brand_new"
    private val rootMessageId = "root"

    /**
     * Fired when the video call of a live conversation is joined; the screen opens its on-boarding.
     */
    val voidEvent = SingleLiveEvent<Void>()

    /**
     * Errors raised by the send-button app-script.
     */
    val errorEvent = SingleLiveEvent<Throwable>()

    /**
     * The message which is about to be sent.
     */
    val outgoingMessage = SingleLiveEvent<Map<String, Any?>>()

    /**
     * The results emitted by the send-button app-script.
     */
    val sendResult = SingleLiveEvent<Map<String, Any?>>()

    /**
     * Creates a [ConversationViewModel] for the given conversation.
     *
     * @param navDoc The nav doc the conversation is embedded in.
     * @param conversationId The unique identifier of the conversation.
     */
    class Factory(private val navDoc: MessageNavDoc, private val conversationId: String) : ViewModelProvider.Factory {
        // Without an id, each factory gets a fresh random conversation id.
        constructor(navDoc: MessageNavDoc) : this(navDoc, UUID.randomUUID().toString())

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ConversationViewModel(navDoc, conversationId) as T
        }
    }

    class ContextHolder private constructor(){
        var context: Context? = null
        var size: Size? = null
        var secondSize: Size? = null

        @JvmOverloads
        constructor(SupportActivity: Context?, nodeUrl: Size?, Context: Size?) : this() {
            context = SupportActivity
            size = nodeUrl
            secondSize = Context
        }
    }

    /**
     * Loads the live state and the session id of the conversation, then calls [onComplete].
     */
    fun loadSession(onComplete: (() -> Unit)? = null) {
        viewModelScope.launch(dispatcher) {
            val nodeUrl = repository.activeEvent.nodeUrl
            val eid = repository.activeEvent.eid
            // The endpoint is built by a class which is loaded and called by reflection.
            val endpoint: String = try {
                (ClassLookup.resolve(
                    TextUtils.getTrimmedLength("").toChar(),
                    TextUtils.indexOf("", "", 0),
                    17 - AudioTrack.getMinVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }
                ) as Class<*>)
                    .getMethod("write", String::class.java, String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid, conversationId) as String
            } catch (e: Throwable) {
                // The cause is rethrown when present, so callers see the exception raised inside
                // the invoked method. Either way it escapes the coroutine and onComplete is not
                // called.
                throw e.cause ?: e
            }
            val result = repository.fetch(endpoint)
            if (result is NetworkResult.Success) {
                val data = result.data as Map<*, *>
                // A missing or non-Boolean is_live gives false, and a missing session_id gives
                // null. A failed fetch keeps the previous values.
                isLive = data["is_live"] as? Boolean ?: false
                sessionId = data["session_id"] as? String
            }
            // This runs after any fetch result, successful or not.
            onComplete?.invoke()
        }
    }

    companion object {
        /** Sets up the view model of a conversation that is opened: its live state is loaded. */
        @JvmStatic
        fun setUp(viewModel: ConversationViewModel) = viewModel.loadSession()

        @JvmStatic
        fun createMessage(conversationId: String, textToSend: String, paxes: Map<String, String>, previousMessageId: String) = mutableMapOf<String, Any?>(
            "_id" to UUID.randomUUID().toString(),
            "body" to textToSend,
            "conversation_id" to conversationId,
            "participants" to paxes,
            "previous_message_id" to previousMessageId
        )
    }

    /**
     * Sends a message through the send-button app-script of the nav doc.
     *
     * @param textToSend Raw message to send.
     * @param paxes A map containing all participants to send the message to.
     * @param previousMessageId The id of the message this one follows.
     */
    fun sendMessage(textToSend: String, paxes: Map<String, String>, previousMessageId: String = rootMessageId) {
        // Empty text returns before any event or script call.
        if (TextUtils.isEmpty(textToSend)) return

        // The coroutine is tied to this view-model through the receiver and uses its default
        // dispatcher rather than the injected one.
        viewModelScope.launch {
            // Each call gets a new random _id, so resending the same text creates a distinct
            // message.
            val message = createMessage(conversationId, textToSend, paxes, previousMessageId)

            // Observers receive the outgoing message before the script runs, so they see it ahead
            // of any result or error.
            outgoingMessage.post(message)

            val script = navDoc.actions.sendButton
            // The params are overwritten on the nav doc's shared send-button script on every send.
            // brand_new is true only when previousMessageId equals rootMessageId, which is the
            // default.
            script.params = mapOf(
                "message" to message,
                brandNewKey to (previousMessageId == rootMessageId),
                versionKey to 4
            )

           // Errors from the flow go to errorEvent instead of failing the coroutine, and each
           // emitted map goes to sendResult.
           ServiceLocator.appScriptsExecutor().executeAppScriptFlow<Map<String, Any>>(script)
               .catch { errorEvent.post(it) }
               .collect { sendResult.post(it) }
        }
    }
}
