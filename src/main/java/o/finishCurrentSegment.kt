/*
 * Extends CameraX's Config with option insertion, with or without a priority. It nests a view
 * contract for account login and error dialogs, and a listener for text and completion events.
 */
package o

import androidx.camera.core.impl.Config
import app.BaseContract

interface finishCurrentSegment : Config {
    fun <ValueT> insertOption(id: Config.Option<ValueT>, priority: Config.OptionPriority, value: ValueT?)
    fun <ValueT> insertOption(id: Config.Option<ValueT>, value: ValueT?)
    interface ViewActions : BaseContract.BaseView, BaseContract.ExtendedView {
        fun showAccountLoginFragment()
        fun showErrorDialog(title: String, message: String, positiveButtonLabel: String)
    }
    interface Listener : BaseContract.BasePresenter {
        fun onDone()
        fun onText(text: String)
    }
}
