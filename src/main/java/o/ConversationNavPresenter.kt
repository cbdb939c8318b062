/*
 * Drives a conversation screen: a message list anchored to the bottom, with an ActionEditText for
 * replies. The constructor adds a version parameter to the nav doc's data source. setUp then sets
 * the translated hint, contrast colors, an enable-on-text watcher and the theme. takeReplyText
 * reads and clears the reply, setListener forwards submit clicks, and onSendFailed logs the error
 * and shows a message dialog.
 */
package o

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.gocab17.R
import app.BaseContract
import app.NavView
import common.ErrorLogger
import common.ServiceLocator

class ConversationNavPresenter(
        fragment: ConversationNavFragment,
        navDoc: MessageNavDoc,
        view: View
) : NavView<MessageNavDoc, ConversationNavFragment>(fragment, navDoc, view),
        BaseContract.View {

    private val holder: ConversationViewHolder
    private val contrastModeHelper = Injection.contrastModeHelper
    @JvmField
    var adapter: ConversationAdapter? = null

    init {
        holder = ConversationViewHolder(view)
        // Changes the nav doc's shared data source params, so every later request built from this
        // doc carries version 3.
        this.doc.dataSource.params.put("version", 3)
    }

    fun setUp() {

        holder.editText.setHint(ServiceLocator.translator().translate("wv.mail.write_a_reply"))
        holder.editText.applyContrastMode(contrastModeHelper)
        holder.editText.editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // This enables or disables the whole ActionEditText container, not its button. The
                // container's own watcher handles the button tint.
                holder.editText.isEnabled = charSequence.isNotEmpty()
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {}
        })

        applyTheme()
    }

    fun takeReplyText(): String {
        val text = holder.editText.editText.text.toString()
        // Clearing fires both watchers, so the container is disabled and the button returns to the
        // empty color. For example, "hi" is returned and the field is left empty.
        holder.editText.setText("")
        return text
    }

    fun onSendFailed(e: Throwable) {
        ErrorLogger.log(e)
        val manager: FragmentManager = getParentFragmentManager()
        // The message is given as a translation key and is shown through the parent fragment
        // manager.
        MessageDialog.show(manager, 1282, "conversation_nav.send_message_failed", null)
    }

    override fun applyTheme() {
        super.applyTheme()

        applyToolbarTheme()


        // The style is looked up for this doc's nav in the current theme and is applied only to
        // the list.
        val listStyle = ThemeHelper.getInstance().getTheme().getNav(doc)

        // The edit field gets no style node, only the Background3 color role.
        Themer.applyView(holder.editText, NullNode.instance, ContrastModeColor.Background3)
        Themer.applyRecyclerView("list", holder.recycler, listStyle, ContrastModeColor.Background3)
    }

    override fun refresh() {
        super.refresh()
    }

    fun setAdapter(adapter: ConversationAdapter) {
        this.adapter = adapter
        // The reference is kept in the public field and also attached to the recycler.
        holder.recycler.adapter = adapter
    }

    fun scrollTo(pos: Int) {
        // Only positive positions scroll, so scrollTo(0) or a negative value does nothing.
        if (pos > 0) holder.recycler.smoothScrollToPosition(pos)
    }

    fun setListener(listener: ActionEditText.Listener?) {
        holder.editText.setListener(listener)
    }

    override fun holder(): NavView.Holder {
        return holder
    }

    inner class ConversationViewHolder(view: View) : NavView.Holder(view) {

        val recycler: RecyclerView
        val editText: ActionEditText

        init {

            recycler = view.findViewById(R.id.list)
            view.findViewById<View>(R.id.image)
            editText = view.findViewById(R.id.action_edit_text)


            val layoutManager = LinearLayoutManager(view.context)
            // Stacking from the end anchors the content at the bottom, so a short conversation
            // sits just above the reply field.
            layoutManager.setStackFromEnd(true)
            recycler.layoutManager = layoutManager
        }
    }

}
