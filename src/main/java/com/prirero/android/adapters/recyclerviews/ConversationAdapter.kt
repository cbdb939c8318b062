/*
 * Shows a conversation as a RecyclerView list. Each item is either a chat bubble or a centred
 * date, system or call notification row. onBindViewHolder passes each row and its two neighbours
 * to setupViews, which fills in the text and decides whether the sender name and time are shown.
 * It then calls themeView, which sets margins, alignment, the bubble drawable and colours. Binding
 * an unread row marks it in progress and runs the navigation document's mark-as-read app script.
 * addMessage inserts new rows in timestamp order, or replaces a row that has the same id.
 */
package com.prirero.android.adapters.recyclerviews

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.gocab17.R
import java.io.IOException
import app.ConversationViewModel
import common.ErrorLogger.log as logError
import common.ServiceLocator
import common.ServiceLocator.translator
import o.Injection

/**
 * participantsPidAndNames maps sender pids to display names, and a sender missing from the map
 * gets no bold name header.
 */
class ConversationAdapter(navDocument: MessageNavDoc,
                          private val viewModel: ConversationViewModel,
                          private val participantsPidAndNames: Map<String, String>,
                          private val contrastModeHelper: ContrastModeHelper = Injection.contrastModeHelper
) : RecyclerModelAdapter<MessageNavDoc, ConversationAdapter.ConversationViewHolder, ConversationRowInfo>(navDocument) {

    /**
     * Read once from the active event at construction, so a later change of active event does not
     * affect an adapter that already exists.
     */
    private val myPid: String?
    private val SENDING_KEY = "newmessage_nav.sending"

    init {
        val activeEvent = ServiceLocator.activeEventHolder().activeEvent
        this.myPid = activeEvent.pid
    }

    override fun createItemViewHolder(viewGroup: ViewGroup, position: Int): ConversationViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.single_info_item, viewGroup, false)
        return ConversationViewHolder(view)
    }

    override fun onBindViewHolder(conversationViewHolder: ConversationViewHolder, position: Int) {
        val conversationData = list[position]
        // Empty ConversationRowInfo placeholders stand in for the missing neighbour at either end
        // of the list, so the comparisons below need no bounds checks.
        val previousConversationData = if (position != 0) list[position - 1] else ConversationRowInfo()
        val lastPosition = lastPosition
        val nextConversationData = if (position != lastPosition) list[position + 1] else ConversationRowInfo()

        setupViews(conversationViewHolder, conversationData, previousConversationData, nextConversationData)

        // True when the sender changes or either row is a notification. themeView only uses it to
        // pick between large and medium top margins on call notification rows.
        val distinctSpacing = conversationData.sender != previousConversationData.sender || isNotification(conversationData) || isNotification(previousConversationData)
        themeView(conversationViewHolder, conversationData, distinctSpacing)
    }

    fun setupViews(conversationViewHolder: ConversationViewHolder, data: ConversationRowInfo, previousData: ConversationRowInfo, nextData: ConversationRowInfo) {
        // Marking happens on bind, so a message counts as read once it is scrolled into view.
        if (data.status == UNREAD_VALUE) {
            try {
                markAsRead(data)
            } catch (e: IOException) {
                logError(e)
            }

        }

        // Holders are recycled, so the join button is hidden here by default and themeView shows
        // it again only for a live call-start row.
        conversationViewHolder.button.visibility = View.GONE

        val isMessageMine = isMessageMine(data)
        var showSender = true
        // For example, two plain messages in a row from the same pid show the name only on the
        // first; after a notification row the name is shown again.
        if (data.sender == previousData.sender && !isNotification(previousData)) {
            // Hide header if two consecutive messages from the same user unless it's notification
            showSender = false
        }

        val isNotification = isNotification(data)
        val fullName = participantsPidAndNames[data.sender]
        // Only other people's ordinary messages with a known name get the name header. Own
        // messages, notifications and unknown senders fall through to the branches below, with
        // dateText taking priority over systemText.
        if (!isNotification && !isMessageMine && fullName != null) {

            val builder = SpannableStringBuilder()

            if (showSender) {
                // Add sender full name in a new line while receiving the message
                builder.append(fullName)
                // Apply bold style to the sender name
                builder.setSpan(StyleSpan(Typeface.BOLD), 0, fullName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                // Actually break the line
                builder.append("\n")
            }

            // Add the message to the new line
            builder.append(data.body)
            conversationViewHolder.body.text = builder

        } else if (isDateNotification(data)) {
            conversationViewHolder.body.text = data.dateText
        } else if (isSystemNotification(data)) {
            conversationViewHolder.body.text = data.systemText
        } else {
            conversationViewHolder.body.text = data.body
        }

        // Notification rows leave the time text untouched, and the visibility check below hides it
        // for them.
        if (!isNotification) {

            if (!data.isSending) {
                conversationViewHolder.time.text = data.time
            } else {
                var sendingText = translator().translate(SENDING_KEY)
                if (sendingText == SENDING_KEY) {
                    sendingText = translator().translate(SENDING_KEY)
                }
                conversationViewHolder.time.text = sendingText
            }
        }

        // The time is hidden when the next row has the same time string. For example, rows at
        // 10:02, 10:02 and 10:03 show the time under the second and third only. Rows that are
        // still sending always show the sending label.
        val showTime = data.time == nextData.time
        if (isNotification || showTime && !data.isSending) {
            conversationViewHolder.time.visibility = View.GONE
        } else {
            conversationViewHolder.time.visibility = View.VISIBLE
        }


    }


    fun themeView(conversationViewHolder: ConversationViewHolder, data: ConversationRowInfo, distinctSpacing: Boolean) {
        // Every per-row property set below is reset first, because a recycled holder may still
        // carry a call icon, notification colours or another alignment.
        super.themeView(conversationViewHolder, data)

        val rowDirectives = rowDirectives

        val bodyParams = conversationViewHolder.body.layoutParams as ConstraintLayout.LayoutParams
        val chatRowParams = conversationViewHolder.chatRow.layoutParams as ConstraintLayout.LayoutParams
        // Margins are computed from the system display density: with a density of 2.0, largeMargin
        // is 32 px and mediumMargin is 16 px.
        val resources = Resources.getSystem()

        val displayMetrics = resources.displayMetrics
        val density = displayMetrics.density

        val largeMargin = (density * 16).toInt()
        val mediumMargin = (density * 8).toInt()

        chatRowParams.topMargin = mediumMargin
        conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        conversationViewHolder.body.compoundDrawablePadding = (8 * density).toInt()
        // defaultTextSize was captured in pixels when the holder was created, hence
        // COMPLEX_UNIT_PX.
        conversationViewHolder.body.setTextSize(TypedValue.COMPLEX_UNIT_PX, conversationViewHolder.defaultTextSize)
        conversationViewHolder.body.setTextColor(conversationViewHolder.defaultTextColors)
        val timeParams = conversationViewHolder.time.layoutParams as? ConstraintLayout.LayoutParams
        timeParams?.horizontalBias = 0.0f

        // Notification rows are centred with 12 sp text.
        if (isNotification(data)) {
            chatRowParams.horizontalBias = 0.5f
            conversationViewHolder.body.textSize = 12f

            if (isChatNotification(data)) {
                // Call rows get a 16 dp gap when spacing is distinct and 8 dp otherwise. They are
                // also styled as bubbles, so buildConversationMessage overrides the 0.5 bias and
                // aligns them right or left by ownership.
                chatRowParams.topMargin = if (!distinctSpacing) mediumMargin else largeMargin
                buildConversationMessage(conversationViewHolder, data, chatRowParams)

                if (isMessageMine(data)) {
                    conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_outgoing_call, 0, 0, 0)
                } else {
                    conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_incoming_call, 0, 0, 0)
                }

                // The join button appears only on callstart rows while viewModel.isLive is true
                // and the row has a video call.
                val videoCallAvailable = isChatStart(data) && viewModel.isLive && data.hasVideoCall
                conversationViewHolder.button.visibility = if (videoCallAvailable) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // The listener is attached whether or not the button is visible, and a click fires
                // viewModel.voidEvent.
                conversationViewHolder.button.setOnClickListener {
                    viewModel.voidEvent.call()
                }

            } else {
                if (isDateNotification(data)) {
                    // Date rows have no bubble background and a larger top gap.
                    conversationViewHolder.chatRow.background = null
                    chatRowParams.topMargin = largeMargin
                    (conversationViewHolder.time.layoutParams as? ConstraintLayout.LayoutParams)?.horizontalBias = 0.5f
                } else if (isSystemNotification(data)) {
                    conversationViewHolder.body.setTextColor(Color.WHITE)
                    conversationViewHolder.chatRow.background = ContextCompat.getDrawable(conversationViewHolder.itemView.context, R.drawable.rounded_notification)
                    Themer.themeText("chat_notifications", conversationViewHolder.body, rowDirectives)
                }
            }

        } else {
            buildConversationMessage(conversationViewHolder, data, chatRowParams)
        }

        // The params are reassigned so that the changed margins and bias take effect in layout.
        conversationViewHolder.body.layoutParams = bodyParams
        conversationViewHolder.chatRow.layoutParams = chatRowParams
        // The maximum bubble width comes from the app's dimension resource, through the item's
        // context rather than the system resources used for the margins.
        val maxChatWidth = getResources(conversationViewHolder).getDimension(R.dimen.max_conversation_width).toInt()
        conversationViewHolder.body.maxWidth = maxChatWidth
    }

    /**
     * Chooses the own or other bubble drawable. In a non-default contrast appearance it tints the
     * bubble with Background2 and uses Foreground1 text and Primary links. Otherwise it uses the
     * fixed light or dark text colour and white or black links. A bias of 1.0 pushes own bubbles
     * to the right, 0.0 pushes others to the left.
     */
    private fun buildConversationMessage(holder: ConversationViewHolder, info: ConversationRowInfo, params: ConstraintLayout.LayoutParams) {
        holder.body.autoLinkMask = Linkify.ALL

        val hasBackground = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default
        val isMine = isMessageMine(info)
        val resources = holder.itemView.context
        val drawableId = if (isMine) R.drawable.my_message_background else R.drawable.message_background
        val drawable = ContextCompat.getDrawable(resources, drawableId)
        drawable?.let {
            if (hasBackground) it.setTint(contrastModeHelper.getColor(ContrastModeColor.Background2))
        }
        holder.chatRow.background = drawable
        val textColor = if (hasBackground) contrastModeHelper.getColor(ContrastModeColor.Foreground1) else {
            ContextCompat.getColor(resources, if (isMine) R.color.light_background else R.color.dark_background)
        }
        holder.body.setTextColor(textColor)
        params.horizontalBias = if (isMine) 1.0f else 0.0f

        holder.body.setLinkTextColor(
                if (hasBackground) contrastModeHelper.getColor(ContrastModeColor.Primary)
                else if (isMine) Color.WHITE else Color.BLACK
        )
    }

    /**
     * Resources come from the item view's context, so app resources such as dimensions resolve
     * correctly.
     */
    fun getResources(conversationViewHolder: ConversationViewHolder): Resources {
        return conversationViewHolder.itemView.context.resources
    }

    private fun isMessageMine(data: ConversationRowInfo): Boolean {
        return myPid == data.sender
    }

    /**
     * A row is a notification when it has a non-empty dateText or systemText.
     */
    private fun isNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.dateText) || !TextUtils.isEmpty(data.systemText)
    }

    private fun isDateNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.dateText)
    }

    private fun isSystemNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.systemText)
    }

    /**
     * These call types only reach themeView's call styling on rows that already count as
     * notifications.
     */
    private fun isChatNotification(data: ConversationRowInfo): Boolean {
        return data.type == "callstart" || data.type == "callstop" || data.type == "calljoin" || data.type == "callpart"
    }

    private fun isChatStart(data: ConversationRowInfo): Boolean {
        return data.type == "callstart"
    }

    @Throws(IOException::class)
    private fun markAsRead(conversationData: ConversationRowInfo) {
        // The status is set to IN_PROGRESS before the script runs, so later binds of the same row
        // object no longer see the unread value and do not send again.
        conversationData.status = IN_PROGRESS
        markAsRead(conversationData.id, conversationData.conversationId)
    }

    @Throws(IOException::class)
    private fun markAsRead(messageId: String, conversationId: String) {
        // The payload sent to the app script: the message id under parent_mail plus the
        // conversation id.
        val messageReadInfo = HashMap<String, String>()
        messageReadInfo.put("parent_mail", messageId)
        messageReadInfo.put("conversation_id", conversationId)
        runMarkMessageReadAppScript(messageReadInfo)
    }

    private fun runMarkMessageReadAppScript(messageReadInfo: Map<String, Any>) {
        // The action's params are replaced with the cloned map plus messageReadInfo and version 4,
        // and the action is executed. Any exception is logged here and not rethrown.
        val action = (navDoc as MessageNavDoc).actions.markMessageAsRead
        val params = action.cloneParams()
        params.put("messageReadInfo", messageReadInfo)
        params.put("version", 4)
        action.params = params
        try {
            Injection.appScriptsExecutor.executeAppScript(action)
        } catch (e: Exception) {
            logError(e)
        }

    }

    fun addMessage(newRowInfo: ConversationRowInfo) {
        if (TextUtils.isEmpty(newRowInfo.id)) {
            // Messages without an id are skipped
            return
        }

        // If we have known message in this adapter, replace it
        val existingIdx = list.indexOfFirst { it.id == newRowInfo.id }
        // A known id is replaced in place, keeping its position even if its timestamp changed.
        if (existingIdx != -1) {
            replaceItem(newRowInfo, existingIdx)
            return
        }

        // Find first message which is after ours and add our message there,
        // so it occurs nicely between our neighbours.
        val messageAfterSelf = list.indexOfFirst { row: ConversationRowInfo ->
            row.timestamp > newRowInfo.timestamp
        }
        addItem(when (messageAfterSelf) {
            -1 -> list.size
            else -> messageAfterSelf
        }, newRowInfo)
    }

    /**
     * Fails with IllegalStateException on an empty list, because a reply needs a previous message.
     */
    val lastItem: ConversationRowInfo
        get() {
            if (isEmpty) {
                throw IllegalStateException("Previous message is required to reply!")
            }
            return getItem(lastPosition) as ConversationRowInfo
        }

    /**
     * Captures the layout's default text size and colours at creation, so themeView can restore
     * them after a notification row has changed them.
     */
    class ConversationViewHolder(view: View) : RecyclerModelAdapter.ViewHolder(view) {
        val chatRow: ConstraintLayout = view.findViewById(R.id.chat_row)
        val body: TextView = view.findViewById(R.id.body)
        val defaultTextSize = body.textSize
        val defaultTextColors = body.textColors
        val time: TextView = view.findViewById(R.id.time)
        val button: MaterialButton = view.findViewById(R.id.join_video_chat)

        init {
            // The join label is translated once for each holder, when it is created.
            button.text = translator().translate("video_calls.labels.join")
        }
    }

    companion object {
        /**
         * Compared against a row's status in setupViews to decide whether binding should mark the
         * message as read.
         */
        const val UNREAD_VALUE = "unread"
        const val READ_VALUE = "read"

        private const val UNREAD = "unread"
        private const val IN_PROGRESS = "in_progress"

        protected val TAG: String = ConversationAdapter::class.java.simpleName
    }
}
