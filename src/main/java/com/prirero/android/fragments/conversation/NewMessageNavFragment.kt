/*
 * Runs a screen for writing a new message to participants picked from a server search.
 * onCreateView builds the view and the suggestion adapter, and wires a debounced watcher on the
 * recipient field to performSearchOnServer, which runs a participant search app script and loads
 * the results into that adapter. On submit, the input is checked and then passed with
 * getAllParticipants to the view model. subscribe maps the view model's outgoing, sent and error
 * events to onMessageDispatching, onMessageDispatched and navView.showError. recipientAdapter,
 * lastServerSearch and currentTask are the search state that these paths share.
 */
package com.prirero.android.fragments.conversation

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.gocab17.R
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.DeviceUtils as AndroidUtils
import o.ViewHelper.ThrottledTextWatcher as DebouncedTextWatcher
import app.MainApplication
import o.ActionEditText as MessageSendInputView
import shared.NewMessageNavView
import app.ConversationViewModel as NewMessageViewModel
import common.ServiceLocator
import common.logError

class NewMessageNavFragment : NavFragment<MessageNavDoc, NewMessageNavView>() {

    /**
     * The view model is built through its Factory from navDoc, so navDoc must be set before
     * viewModel is first read.
     */
    private val viewModel: NewMessageViewModel by viewModels { NewMessageViewModel.Factory(navDoc) }

    var recipientAdapter: ArrayAdapter<Recipient>? = null
    var lastServerSearch: String? = null
        private set
    /**
     * Holds the one search coroutine that may still be running; each new search cancels it first.
     */
    private var currentTask: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflateFragmentView(inflater, container, R.layout.fragment_navview_container)
        navView = NewMessageNavView(this, navDoc, view)

        // Picks the suggestion layout to match the contrast mode, dark or white.
        val contrastDefaultLayoutRes = if(contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) R.layout.chip_default_feed_dark else R.layout.chip_default_feed_white
        recipientAdapter = ArrayAdapter<Recipient>(requireActivity(), contrastDefaultLayoutRes, R.id.text)

        navView.recipientAdapter = recipientAdapter
        navView.inputs.recipientInput.setAdapter(recipientAdapter)
        navView.setupViews()

        val editText = navView.inputs.recipientInput.autoCompleteView as EditText
        // Searches only after typing has paused for SEARCH_DELAY_MILLIS, which is 1000 ms, and
        // ignores an empty field.
        editText.addTextChangedListener(DebouncedTextWatcher(SEARCH_DELAY_MILLIS) {
            if (!TextUtils.isEmpty(it)) {
                performSearchOnServer(it)
            }
        })

        navView.inputs.messageSend.setListener(object : MessageSendInputView.Listener {
            override fun onSubmit() {
                // Cases are checked in order, so a form with no recipients shows only the
                // recipient warning, even if the text is also empty.
                when {
                    navView.recipients.isEmpty() -> {
                        val notToastMessage = navView.text("please_add_recipients")
                        Toast.makeText(MainApplication.instance.applicationContext, notToastMessage, Toast.LENGTH_LONG).show()
                    }
                    TextUtils.isEmpty(getNavView()!!.inputs.messageSend.editText.text.toString()) -> {
                        val notToastMessage = navView.text("no_message_text")
                        Toast.makeText(MainApplication.instance.applicationContext, notToastMessage, Toast.LENGTH_LONG).show()
                    }
                    else -> viewModel.sendMessage(navView.inputs.messageSend.editText.text.toString(), getAllParticipants())
                }
            }
        })

        subscribe()

        return navView.scrollContainer
    }

    private fun subscribe() {
        viewModel.errorEvent.observe(viewLifecycleOwner) { navView.showError(it) }
        viewModel.outgoingMessage.observe(viewLifecycleOwner) { onMessageDispatching() }
        viewModel.sendResult.observe(viewLifecycleOwner) { onMessageDispatched() }
    }

    override fun onReloadTriggered() {
    }

    override fun onResume() {
        super.onResume()
        // Focuses the recipient field when there are no recipients, there are suggestions and no
        // message text yet, or when recipient text is partly typed; otherwise it focuses the
        // message box.
        if ((navView.recipients.isEmpty() && !navView.inputs.recipientInput.autoCompleteView.adapter.isEmpty && navView.inputs.messageSend.editText.text.toString().isEmpty()) || navView.inputs.recipientInput.autoCompleteView.text.toString().isNotEmpty()) {
            AndroidUtils.showKeyboard(navView.fragment!!.activity, navView.inputs.recipientInput)
        } else {
            AndroidUtils.showKeyboard(navView.fragment!!.activity, navView.inputs.messageSend)
        }
    }

    /**
     * Returns the companion value PREVIOUS_OF_1ST_MESSAGE, which starts as "root".
     */
    val previousMessageId: String
        get() = PREVIOUS_OF_1ST_MESSAGE

    fun getAllParticipants(): Map<String, String> {
        // LinkedHashMap keeps the current user as the first entry. A recipient with the same id
        // replaces the name but keeps that position.
        val allParticipants: MutableMap<String, String> = LinkedHashMap()
        val pid: String = ServiceLocator.eventRepository().activeEvent.pid
        val user = ServiceLocator.eventRepository().activeEvent.user
        val userMap = ObjectMapperFactory.getObjectMapper().convertValue(user, MutableMap::class.java) as Map<String?, String?>
        val currentUser = Recipient(userMap, navView.doc.mustacheTemplates)
        // Uses senderName when it is not empty, otherwise name. For example, an empty senderName
        // with name "Ann" maps pid to "Ann".
        allParticipants[pid] = if (!TextUtils.isEmpty(currentUser.senderName)) currentUser.senderName else currentUser.name
        for (recipient in navView.recipients) {
            allParticipants[recipient.id] = recipient.name
        }
        return allParticipants
    }

    fun onMessageDispatching() {
        AndroidUtils.hideKeyboard(activity)

        val sending_message = navView.text("sending_message")
        // Locks the recipient field while the message is sent; onMessageDispatched unlocks it.
        navView.inputs.recipientInput.setEnabled(false)
        navView.showSnackbar(sending_message , Snackbar.LENGTH_INDEFINITE)
    }

    fun onMessageDispatched() {
        val view = getNavView()!!
        view.inputs.messageSend.setText("")

        navView.recipients.clear()
        navView.inputs.recipientInput.setText("")
        navView.inputs.recipientInput.setEnabled(true)
        navView.inputs.recipientInput.chips.removeAllViews()

        AndroidUtils.showKeyboard(navView.fragment!!.activity, navView.inputs.recipientInput)
        val message_sent = navView.text("message_sent")
        navView.showSnackbar(message_sent, Snackbar.LENGTH_SHORT)

        // When an onMessageSent script exists, it runs and the screen stays open; an IOException
        // is logged. Without the script, the screen pops off the back stack.
        if (navDoc!!.actions.onMessageSent != null) {
            val appScriptInfo = navDoc!!.actions.onMessageSent
            try {
                ServiceLocator.appScriptsExecutor().executeAppScript(appScriptInfo)
            } catch (e: IOException) {
                logError(e, "Unable to run the onMessageSent script")
            }
        } else
            closeFragment()
    }

    private fun closeFragment() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    fun isOldSearch(token: String?): Boolean {
        // True when the new token still contains the last server search term. For example, after a
        // search for "ann", the token "anna" is treated as old and sends no request.
        return token != null && lastServerSearch != null && token.contains(lastServerSearch!!)
    }

    fun performSearchOnServer(token: String?) {
        if (TextUtils.isEmpty(token)) return

        // The running search is cancelled before the old search check, so a stale request cannot
        // refill the adapter even when no new one starts.
        currentTask?.cancel()
        if(isOldSearch(token)) return

        // Cleared so that a failed or cancelled search is not treated as old. It is set again only
        // when the flow emits.
        lastServerSearch = null // reset lastServerSearch

        // Re-enabled when the search ends, unless a newer search has taken over.
        navView.inputs.recipientInput.setEnabled(false)
        // Launched in the view lifecycle scope, so destroying the view cancels the search.
        currentTask = viewLifecycleOwner.lifecycleScope.launch {
            try {
            val params = mapOf("searchTerm" to (token ?: ""))
            val appscript = AppScriptInfo("chats/participants_search", params)
            val participants = ServiceLocator.appScriptsExecutor().executeAppScriptFlow<List<Map<String, Any>>>(appscript)
                .onEach {
                    recipientAdapter?.clear()
                    lastServerSearch = token
                }
                .firstOrNull()
            if (participants != null) {
                participants.forEach { user ->
                    val recipient = Recipient(user, navDoc!!.mustacheTemplates)
                    // Participants already chosen as recipients are not offered again.
                    if (!navView.selectedRecipientIds().contains(recipient.id)) {
                        recipientAdapter?.add(recipient)
                    }
                }
                recipientAdapter?.notifyDataSetChanged()
                // Filtering with null shows every loaded entry, and the dropdown opens once
                // filtering ends.
                recipientAdapter?.filter?.filter(null) { navView.inputs.recipientInput.autoCompleteView.showDropDown() }
                navView.inputs.recipientInput.setEnabled(true)
            }
            } finally {
                // Re-enables the field if this coroutine is still the current task, or if the
                // current task has stopped. A search cancelled by a newer one leaves the field
                // locked for that newer search.
                if (currentTask === coroutineContext[Job] || currentTask?.isActive != true) {
                    navView.inputs.recipientInput.setEnabled(true)
                }
            }
        }
    }

    companion object {
        /**
         * Debounce delay in milliseconds for the recipient search.
         */
        protected const val SEARCH_DELAY_MILLIS: Long = 1000
        private val mApp = MainApplication.instance

        private var PREVIOUS_OF_1ST_MESSAGE = "root"
    }
}
