package core

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import app.NavView
import com.prirero.android.fragments.conversation.ConversationDetailsNavFragment
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.gocab17.R
import common.ServiceLocator
import o.ActionEditText

/**
 * A conversation's details: its name, which the user may change (the fragment's save item sends it
 * with the nav doc's rename_chat_room script), and its participants from the nav doc's ds_context;
 * a tap on one runs the participant_interactions script for that participant.
 */
class ConversationDetailsNavView(fragment: ConversationDetailsNavFragment, doc: MessageNavDoc?, view: View) :
    NavView<MessageNavDoc, ConversationDetailsNavFragment>(fragment, doc!!, view) {

    interface OnEditListener {
        fun onEditStateChanged(isEdited: Boolean)
    }

    class Binding(view: View) : NavView.Holder(view) {
        val chatNameInput: ActionEditText = view.findViewById(R.id.chat_name_input)
        val participants: LinearLayout = view.findViewById(R.id.participants)
    }

    val binding = Binding(view)

    var onEditListener: OnEditListener? = null

    init {
        binding.chatNameInput.editText.doAfterTextChanged {
            onEditListener?.onEditStateChanged(it.toString() != (this.doc.chatName ?: ""))
        }
    }

    override fun holder(): NavView.Holder = binding

    fun getNavDoc(): MessageNavDoc? = doc

    /** Runs the action's script with its own params, the conversation's id and key = value. */
    fun executeAction(action: AppScriptInfo, key: String, value: Any) {
        val params = HashMap<String, Any>(action.params ?: emptyMap())
        params["conversation_id"] = navFragment()!!.conversationId
        params[key] = value
        ServiceLocator.appScriptsExecutor().executeAppScript(AppScriptInfo(action.path, params))
    }

    fun reloadNav() {
        binding.chatNameInput.setText(doc.chatName ?: "")
        binding.participants.removeAllViews()
        navFragment()!!.allParticipants.forEach { (id, name) ->
            val row = TextView(binding.participants.context)
            row.text = name
            row.setOnClickListener { executeAction(doc.actions.participantInteractions, "participant_id", id) }
            binding.participants.addView(row)
        }
    }
}
