package app

/**
 * A panel of options whose state the activation pages keep (app.ActivationView's no-op callback
 * implements its callback).
 */
class OptionsPanel {
    interface Callback {
        fun onCreate()
        fun onDestroy()
        fun onSave()
        fun onRestore(savedFragmentState: OptionsPanel)
        fun onSave(savedFragmentState: OptionsPanel)
    }
}
