/*
 * Drives a branding screen through its view contract. loadLabels fills the title and subtitle from
 * translated keys. submitBranding locks the UI by hiding the input, showing progress and disabling
 * the buttons, then asks BrandingManager to fetch the given branding. On success the branding is
 * stored and the view closes. On failure the UI is restored and a translated error toast is shown.
 * The nested FadeListener turns show and hide events into animator runs on a FadeController.
 */
package app

import common.ServiceLocator
import android.view.View
import o.Translator as LabelProvider

class BrandingPresenter private constructor(private val view: BrandingContract.BrandingView,
                                    private val brandingManager: BrandingManager) : BrandingContract.Presenter {
    private val labels: LabelProvider = ServiceLocator.translator()

    /**
     * The public constructor takes the manager from ServiceLocator; only the private primary
     * constructor accepts one directly.
     */
    constructor(view: BrandingContract.BrandingView) : this(view, ServiceLocator.brandingManager()) {}

    override fun loadLabels() {
        view.setTitle(this.labels.translate("rebranding.rebranding_labels.rebrand_title"))
        view.setSubtitle(this.labels.translate("rebranding.rebranding_labels.rebrand_subtitle"))
    }

    override fun close() {
        view.closeView()
    }

    override fun submitBranding(branding: String, brandingViewListener: BrandingContract.BrandingView.Listener) {
        view.hideInputText()
        view.showProgressBar()
        // The buttons stay disabled until a callback fires, so the user cannot submit again while
        // a fetch is pending.
        view.disableButtons()
        brandingManager.fetchBranding(branding, object : BrandingManager.Callback {
            override fun onSuccess() {
                // The branding is saved only after a successful fetch, never on failure.
                brandingManager.setBranding(branding)
                view.closeView()
            }

            override fun onFailure() {
                // These steps undo exactly the three UI changes made before the fetch.
                view.hideProgressBar()
                view.showInputText()
                view.enableButtons()
                view.showToastMessage(
                        this@BrandingPresenter.labels.translate("rebranding.brand_error_text"))
            }
        })
    }

    class FadeListener private constructor() : VisibilityToggle.Listener {
        private lateinit var target: FadeController

        constructor(preference: FadeController) : this() {
            target = preference
        }

        /**
         * The pending fade-out is cancelled first so it cannot finish after the fade-in starts.
         */
        override fun onShow() {
            val preference = target
            preference.hideAnimator.cancel()
            // The fade-in runs only from INVISIBLE, so calling onShow on a view that is already
            // visible does not restart it.
            if (preference.view.visibility
                    == View.INVISIBLE) {
                preference.view.visibility = View.VISIBLE
                preference.prepare()
                preference.showAnimator.start()
            }
        }

        /**
         * onHide never changes visibility itself; it only prepares and starts the hide animator.
         */
        override fun onHide() {
            val preference = target
            preference.prepare()
            preference.hideAnimator.start()
        }
    }
}
