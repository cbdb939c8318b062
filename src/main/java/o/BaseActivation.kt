package o

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty
import common.ActivationPageContract
import o.PublicLoginContract.PublicLoginView

/**
 * A form login page's presenter on the activation presenter: the page's events run its form steps
 * (fill the form, submit, recheck the button).
 */
abstract class BaseActivation(view: PublicLoginView, brandingManager: BrandingManager) :
    ActivationPresenter(view, brandingManager), PublicLoginContract.PublicLoginPresenter {

    abstract val view: PublicLoginView

    abstract fun populateFields()

    abstract fun submit()

    abstract fun onRemoteInputChanged()

    abstract fun onInputChanged()

    override fun onViewReady() = populateFields()

    override fun onButtonClicked() = submit()

    override fun onPolicyCheckBoxClicked() = onRemoteInputChanged()

    override fun onTextChanged() = onInputChanged()

    /**
     * Called once every field is on the page. The page itself watches its fields and reports each
     * change (onTextChanged), so nothing is left to attach here.
     */
    protected open fun setupFieldListeners() {}

    protected fun localize(key: String): String = translate(key)

    protected fun activationOrg(): String = currentBrandingName()

    /** Stores the accepted legal requirements before the login is sent, as the third-party login does. */
    protected fun resetRequirementErrors() {
        acceptedLegalRequirementIds()
    }
}

/** Tracks a login page's outcome with no duration. */
interface ActivationTrackerHolder : ActivationPageContract.Presenter {
    fun track(tracker: ActivationInfo.Type, state: LoginProperty.State) = trackActivation(tracker, state, null)
}
