/*
 * Shows the conversation details screen in a nav fragment, with a Save action in the toolbar.
 * setNavMenu creates that item hidden and gives it a tinted checkmark view. onCreateView builds
 * the ConversationDetailsNavView, links its edit-state callback to the item's visibility and
 * reloads it. Pressing Save writes the edited chat name into the nav doc, runs the rename action
 * and closes the keyboard. The edit listener reads saveDetailsMenuItem, which is lateinit, so
 * setNavMenu must have run before any edit-state change.
 */
package com.prirero.android.fragments.conversation

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.gocab17.R

import kotlinx.coroutines.launch

import app.AppContextStore
import core.ConversationDetailsNavView
import o.DeviceUtils as KeyboardHelper

class ConversationDetailsNavFragment : BaseConversationNavFragment<MessageNavDoc, ConversationDetailsNavView>() {

    private lateinit var saveDetailsMenuItem: MenuItem

    companion object {
        private const val EXTRA_NAV_DOC = "ConversationDetailsNavFragment#NavDoc"
    }

    override fun setTitle() {
        super.setTitle(trHelper.translate("conversation_nav.details.title"))
    }

    override fun setNavMenu() {
        // Group, id and order are all 0. The action view set below is shown instead of the "Save"
        // title.
        saveDetailsMenuItem = toolbar!!.menu.add(0, 0, 0, "Save")

        val navIcon = LayoutInflater.from(context).inflate(R.layout.navigation_icon_view, null)
        val imageView = navIcon.findViewById<ImageView>(R.id.navIcon)
        val outValue = TypedValue()
        // Resolves the borderless ripple background from the app context's theme so the icon gets
        // touch feedback.
        AppContextStore.getInstance().context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
        navIcon.setBackgroundResource(outValue.resourceId)
        // Non-default contrast modes use the primary contrast color. The default appearance reads
        // navigation_bar.title.font_color from the theme directives, with Color.WHITE passed as
        // the fallback.
        val color = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
            contrastModeHelper.getColor(ContrastModeColor.Primary)
        else
            ThemeHelper.Companion.getInstance().parseColor(navThemeDirectives.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)

        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_done_white_24dp))
        saveDetailsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        saveDetailsMenuItem.actionView = navIcon
        // The typed name goes into the nav doc before renameChatRoom runs with it under
        // "chat_name". Then focus and the keyboard are dropped so editing ends.
        saveDetailsMenuItem.actionView.setOnClickListener {
            val navView = navView
            val chatName = navView.binding.chatNameInput.editText.text.toString()
            navView.getNavDoc()!!.chatName = chatName
            navView.executeAction(navView.getNavDoc()!!.actions.renameChatRoom, "chat_name", chatName)
            navView.binding.chatNameInput.setText(chatName)
            KeyboardHelper.hideKeyboard(navView.binding.chatNameInput.context, navView.binding.chatNameInput)
            navView.binding.chatNameInput.clearFocus()
        }
        // Stays hidden until the nav view reports an edit through onEditListener.
        saveDetailsMenuItem.setVisible(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_chat_details_nav)
        val viewGroup = view as ViewGroup

        // navView must be assigned here before the listener and reload below use it.
        navView = ConversationDetailsNavView(this, navDoc, viewGroup)
        navView.onEditListener = object : ConversationDetailsNavView.OnEditListener {
            override fun onEditStateChanged(isEdited: Boolean) {
                saveDetailsMenuItem.setVisible(isEdited)
            }
        }

        // Launched in the view's lifecycle scope, so the reload is tied to this view rather than
        // to the fragment.
        viewLifecycleOwner.lifecycleScope.launch {
            navView.reloadNav()
        }

        return viewGroup
    }

    override fun onReloadTriggered() {
        navView.reloadNav()
    }

    override fun providesOptionsMenu(): Boolean = true
}
