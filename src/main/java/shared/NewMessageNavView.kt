/*
 * Builds the new message screen on top of a NavView, which supplies the root view, translations
 * and snackbars. setupViews must run first: it adds the recipient input and the message field to
 * the layout's container, sets their hints, and hands suggestion clicks to a
 * RecipientClickListener built on this view. onRecipientSelected keeps the recipients list and the
 * chip row in step. showError is the failure path for sending.
 */
package shared

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import app.NavView
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.gocab17.R
import common.ErrorLogger
import o.ActionEditText
import o.RecipientClickListener

/**
 * The new message screen: the recipients, picked from the suggestions of a search field and shown
 * as chips above it (a tap on a chip takes it off), and the message with its send button.
 */
class NewMessageNavView(fragment: NewMessageNavFragment, doc: MessageNavDoc, view: View) :
    NavView<MessageNavDoc, NewMessageNavFragment>(fragment, doc, view) {

    /** The picked recipients over the field that suggests more. */
    class RecipientInput(context: Context) : LinearLayout(context) {
        /**
         * Holds one TextView chip per picked recipient, in the order they were picked.
         */
        val chips = LinearLayout(context)
        val autoCompleteView = AutoCompleteTextView(context)

        init {
            orientation = VERTICAL
            addView(chips, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            addView(autoCompleteView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            // With a threshold of 1, suggestions show after a single typed character.
            autoCompleteView.threshold = 1
        }

        fun setAdapter(adapter: ArrayAdapter<Recipient>?) = autoCompleteView.setAdapter(adapter)

        fun setText(text: String) = autoCompleteView.setText(text)

        /**
         * Disabling a LinearLayout does not disable its children, so the field is switched too.
         */
        override fun setEnabled(enabled: Boolean) {
            super.setEnabled(enabled)
            autoCompleteView.isEnabled = enabled
        }
    }

    class Inputs(view: View) : NavView.Holder(view) {
        val container: ViewGroup = view.findViewById(R.id.container)
        val recipientInput = RecipientInput(view.context)
        val messageSend = ActionEditText(view.context)
    }

    val inputs = Inputs(view)

    var recipientAdapter: ArrayAdapter<Recipient>? = null

    /**
     * Each entry has exactly one chip; only onRecipientSelected and that chip's click change
     * either side.
     */
    val recipients = ArrayList<Recipient>()

    val scrollContainer: View
        get() = rootView

    override fun holder(): NavView.Holder = inputs

    fun setupViews() {
        // Added first, so the recipient input comes before the message field in the container's
        // child order.
        inputs.container.addView(inputs.recipientInput)
        inputs.container.addView(inputs.messageSend)
        inputs.recipientInput.autoCompleteView.hint = text("recipients")
        inputs.messageSend.setHint(text("message"))
        inputs.recipientInput.autoCompleteView.onItemClickListener = RecipientClickListener(this)
        applyTheme()
    }

    fun onRecipientSelected(recipient: Recipient) {
        // The query is cleared even when the pick is a duplicate.
        inputs.recipientInput.setText("")
        // Duplicates are found by id, so picking the same id twice leaves one chip.
        if (selectedRecipientIds().contains(recipient.id)) return
        recipients.add(recipient)
        val chip = TextView(inputs.recipientInput.context).apply {
            text = recipient.name
            setBackgroundResource(R.drawable.shape_tag_list_item)
            // These paddings are raw pixels, not dp.
            setPadding(24, 8, 24, 8)
        }
        // The listener holds this chip and this recipient, so a tap removes exactly the pair it
        // was built with.
        chip.setOnClickListener {
            recipients.remove(recipient)
            inputs.recipientInput.chips.removeView(chip)
        }
        inputs.recipientInput.chips.addView(chip)
    }

    /**
     * Rebuilt on each call, in pick order.
     */
    fun selectedRecipientIds(): List<String> = recipients.map { it.id }

    /** The screen's text for a key of the nav doc's translations. */
    fun text(key: String): String = translateKey(key)

    fun showError(error: Throwable) {
        ErrorLogger.log(error)
        // Turns the recipient input and its field back on before the error message shows.
        inputs.recipientInput.isEnabled = true
        showSnackbar(text("send_message_failed"), Snackbar.LENGTH_LONG)
    }
}
