package o

import androidx.lifecycle.LiveData
import com.prirero.android.PrireRoActivity
import com.prirero.android.dialogs.YesNoDialog
import com.prirero.android.fragments.sync.data.SyncParams
import common.ServiceLocator
import android.content.Context

/** What ActivationObserver opens for the start's activation state, through the view model's navigator. */
abstract class ActivationDialog(protected val activity: PrireRoActivity) {
    abstract fun open(activationCode: LiveData<String>)
}

/** The public app's activation gave a code: the code opens its sync (SyncNavigationObserver). */
class ActivateDialog(activity: PrireRoActivity, private val params: SyncParams) : ActivationDialog(activity) {
    override fun open(activationCode: LiveData<String>) =
        activationCode.observe(activity, SyncNavigationObserver(activity, params))
}

/** The code's event is stored already: asks whether to reopen it; yes opens its sync, no the landing. */
class AlreadyActivatedDialog(
    activity: PrireRoActivity,
    private val title: String,
    private val message: String,
    private val params: SyncParams
) : ActivationDialog(activity) {
    override fun open(activationCode: LiveData<String>) = YesNoDialog().showSelf(
        activity.supportFragmentManager, title, message,
        SyncNavigationListener(activity, activationCode.value ?: "", params), ActivityDialogClickListener(activity)
    )
}

/** Opens the activation's dialogs with the code that the public app's activation returned. */
class ActivationDialogNavigator(private val activationCode: LiveData<String>) {
    fun open(activity: PrireRoActivity, dialog: ActivationDialog) = dialog.open(activationCode)
}

/** The app's translations by key. */
object LocalizedStrings {
    @Suppress("UNUSED_PARAMETER")
    fun string(context: Context, key: String): String = ServiceLocator.translator().translate(key)
}
