/*
 * Shows a dialog listing the view model's accounts and installed events, rebuilding each list from
 * scratch whenever its LiveData emits. Both observers are registered with observeForever during
 * construction and removed in onDismiss, which the dialog installs as its own dismiss listener. A
 * tap on an event's trash icon opens a removal fragment dialog on the hosting activity. Account
 * deletion goes through showDeleteDialog's confirmation alert, and removeAccount drops the row,
 * notifies the view model and dismisses the dialog.
 */
package o

import common.ServiceLocator
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.gocab17.R
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

class AccountsAndEventsDialog(
    private val viewModel: EventListViewModel,
    context: Context
) : AppCompatDialog(context),
    DialogInterface.OnDismissListener, AccountListController {

    private val translations = ServiceLocator.translator()

    /**
     * Maps eid concatenated with pid to that event's inflated row, filled on each events emission;
     * for example, eid "a1" and pid "7" give the key "a17".
     */
    private val eventRows: MutableMap<String, View> = HashMap()
    /**
     * Assigned in init before the observers are registered; the observers read the two layouts, so
     * touching them before init would throw UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View
    private lateinit var contentLayout: LinearLayout
    private lateinit var eventContentLayout: LinearLayout
    private lateinit var toolbar: Toolbar

    /**
     * Clears the account section and inflates one row per account, so an empty list leaves the
     * section empty; each trash icon is tinted with MULTIPLY and carries the account id in its
     * content description.
     */
    private val accountsObserver = (Observer<List<DBAccount>> { accounts ->
        contentLayout.removeAllViews()

        for (acc in accounts) {
            val inflater = this.context.getSystemService("layout_inflater") as LayoutInflater
            val accView = inflater.inflate(2131624337, null)
            val accountText = accView.findViewById<TextView>(R.id.account)
            val trashIcon = accView.findViewById<ImageView>(R.id.trash)

            trashIcon.contentDescription = "delete ${acc.id}"

            trashIcon.setColorFilter(
                ContextCompat.getColor(this.context, 2131099795),
                PorterDuff.Mode.MULTIPLY
            )
            accountText.text = acc.id
            trashIcon.setOnClickListener(AccountClickListener(this@AccountsAndEventsDialog, accView, acc))
            contentLayout.addView(accView)
        }
    })

    /**
     * Rebuilds the installed-event section the same way, one row per event, using the title chosen
     * below and recording each row in eventRows.
     */
    private val eventsObserver = (Observer<List<PrireRoEvent>> { events ->
        eventContentLayout.removeAllViews()

        for (event in events) {
            val inflater = this.context.getSystemService("layout_inflater") as LayoutInflater
            val eventView = inflater.inflate(2131624338, null)
            val eventName = eventView.findViewById<TextView>(R.id.event_name)
            val eventInfo = eventView.findViewById<TextView>(R.id.info)
            val info2 = eventView.findViewById<TextView>(R.id.info2)
            val trashIcon = eventView.findViewById<ImageView>(R.id.trash)

            trashIcon.setColorFilter(ContextCompat.getColor(this.context, 2131099795), PorterDuff.Mode.MULTIPLY)

            // A translated title from the event description wins over the raw event id
            eventName.text = event.eid.let { eid ->
                if (event.eventDescription.containsKey("title")) {
                    translations.lookup("title", event.eventDescription, null, true)
                } else {
                    eid
                }
            }

            // Looks up the activity from the clicked view's context; if the context or the
            // activity is null the click does nothing, otherwise the removal dialog is shown
            // through that activity's fragment manager.
            trashIcon.setOnClickListener { view ->
                view.context?.let { ViewHelper.findActivity(it) }?.let {
                    RemoveInstalledEventDialog(viewModel, event).show(it.supportFragmentManager, "remove_installed_event_dialog")
                }
            }

            eventInfo.setOnClickListener(TextViewClickListener(info2))

            val eventKey = event.eid + event.pid
            eventRows[eventKey] = eventView
            eventContentLayout.addView(eventView)
        }
    })

    init {
        setOnDismissListener(this)

        rootView = LayoutInflater.from(context).inflate(2131624075, null, false)

        rootView.run {
            findViewById<TextView>(R.id.title).text = translations.translate("accounts.title")
            findViewById<TextView>(R.id.installed_title).text = translations.translate("accounts.installed_title")
            contentLayout = findViewById(R.id.content)
            eventContentLayout = findViewById(R.id.event_content)
            toolbar = findViewById(R.id.account_toolbar)
        }

        // observeForever delivers any value the LiveData already holds immediately, which is why
        // the layouts are looked up first; these registrations are not bound to a lifecycle and
        // are undone in onDismiss.
        viewModel.accounts.observeForever(accountsObserver)
        viewModel.eventList.observeForever(eventsObserver)
        val nav = ThemeHelper.getInstance().getTheme().getNav("eventslist_nav")

        // The status bar color is applied only when an activity can be found for the dialog's
        // context.
        ViewHelper.findActivity(this.context)?.applyStatusBarColor(nav)
        Themer.applyToolbar("status_bar", toolbar, nav)

        setContentView(rootView)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        viewModel.accounts.removeObserver(accountsObserver)
        viewModel.eventList.removeObserver(eventsObserver)
    }

    companion object {
        /**
         * GONE becomes VISIBLE, while both VISIBLE and INVISIBLE become GONE.
         */
        @JvmStatic fun TextView.toggleVisibility() {
            visibility = if (visibility == View.GONE) View.VISIBLE else View.GONE
        }

        @JvmStatic fun showDeleteDialog(dialog: AccountsAndEventsDialog, accView: View, account: DBAccount) {
            AlertDialog.Builder(dialog.context).run {
                setTitle(dialog.translations.translate("account.deletion.title"))
                setMessage(dialog.translations.translate("account.deletion.text"))
                // Only the positive button gets a listener; the negative button passes null, so
                // cancel just closes the alert.
                setPositiveButton(dialog.translations.translate("account.deletion.delete"), AccountDialogClickListener(dialog, accView, account))
                setNegativeButton(dialog.translations.translate("account.deletion.cancel"), null)
                create().show()
            }
        }

        @JvmStatic fun removeAccount(dialog: AccountsAndEventsDialog, accView: View, account: DBAccount) {
            // The row is removed from the layout immediately rather than waiting for the accounts
            // observer; dismiss then triggers onDismiss, which detaches both observers.
            dialog.contentLayout.removeView(accView)
            dialog.viewModel.removeAccountClicked(account)
            dialog.dismiss()
        }
    }
}
