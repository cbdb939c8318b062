/*
 * Declares the PIN screen's view operations and the presenter's lifecycle and text hooks. It also
 * declares a mapper that takes a view and its mode and returns a ViewMode.
 */
package o

import android.view.View
import app.BaseContract

interface PinContract {

	interface Screen : BaseContract.Screen {
		fun clearPinFields(millisBeforeExecution: Long)
		fun showPinLayout()
		fun showInvalidCodeLayout()
		fun openEmailApp()
		fun displayQuestionText(question: String)
		fun displayResendText(resend: String)
		fun displayOpenEmailText(open: String)
		fun displayInvalidCodeText(invalidMessage: String)
		fun hideResendText()
		fun showResendText()
		/**
		 * countDownStartSecond is in seconds, while clearPinFields takes its delay in
		 * milliseconds.
		 */
		fun startResendCountDown(label: String, countDownStartSecond: Int)
	}

	interface Input : BaseContract.Presenter {
		fun onStart()
		fun onStop()
		fun onDestroy()

		fun showText(text: CharSequence)
	}

	fun applyMode(view: View, mode: ViewMode): ViewMode

}
