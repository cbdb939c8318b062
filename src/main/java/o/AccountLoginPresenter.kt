/*
 * Drives the password step of account login, from the submit button's state through sign-in to
 * showing the event list. Submitting sends the email, password, branding name and appSchemeId to
 * sign-in and shows a progress bar, and one lazily built observer handles the result. If sign-in
 * succeeds with no error text, a coroutine uses the returned token to fetch an invitation, saves
 * its account with that token, then shows the event list. A sign-in error, a non-empty error field
 * and a failed invitation fetch each end in onLoginFailed.
 */
package o

import common.ServiceLocator
import common.Logger as AppLogger
import core.PasswordContract
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountLoginPresenter private constructor(
    private val appSchemeId: String,
    private val email: String,
    val view: PasswordContract.View,
    brandingManager: BrandingManager
) : ActivationPresenter(view, brandingManager), PasswordContract.Presenter {
    /**
     * Page settings for AccountLogin; any text field here may be null, and then the fixed
     * translation key beside it is used instead.
     */
    private val activationType = findActivationPage(ActivationInfo.Type.AccountLogin.id)
    /**
     * Built on first submit and then reused, so every later sign-in LiveData is observed by the
     * same Observer instance.
     */
    private val observer = lazy {
        Observer<NetworkResult<DsInvitationTokenResponse?>> {
            when (it) {
                is NetworkResult.Success -> {
                    val error = it.data?.error
                    // A success response can still carry an error string, and only a null or empty
                    // one counts as a login; with null data the token becomes an empty string.
                    if (error.isNullOrEmpty()) {
                        val token = it.data?.token.orEmpty()
                        trackActivation(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)
                        // Runs in the view's lifecycle scope, so it ends with the view; an
                        // exception thrown inside is only passed to the logger.
                        view.lifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, e -> AppLogger.error(e)}) {
                            val invitationRepository = ServiceLocator.eventRepository()
                            val invitationResult = withContext(invitationRepository.dispatcher) {
                                invitationRepository.fetchInvitation(token)
                            }
                            when (invitationResult) {
                                is NetworkResult.Success -> {
                                    val invitation = invitationResult.data
                                    // The event list is shown from saveAccount's callback, not
                                    // straight after the call.
                                    ServiceLocator.eventInteractor().saveAccount(invitation.account, token) {
                                        view.showEventListFragment(invitation.account)
                                    }
                                }
                                is NetworkResult.Error -> {
                                    AppLogger.error(invitationResult.exception)
                                    onLoginFailed()
                                }
                                else -> {
                                }
                            }
                        }
                    } else {
                        onLoginFailed()
                    }
                }
                is NetworkResult.Error -> {
                    AppLogger.error(it.exception)
                    onLoginFailed()
                }
                is NetworkResult.Loading -> {
                    // Progress is already visible from onSubmitClicked, so a loading state is only
                    // logged.
                    AppLogger.debug("account sing in...")
                }
            }
        }
    }

    /**
     * Supplies the branding manager from ActivationDependencies for callers that have none.
     */
    constructor(
        appSchemeId: String,
        email: String,
        view: PasswordContract.View
    ) : this(appSchemeId, email, view, ActivationDependencies.brandingManager())

    override fun onViewCreated() {
        with(view) {
            // Submit stays disabled until onPasswordChanged sees a non-blank password.
            disableButton()
            hideProgressBar()
            displayPasswordInputHint(translate(activationType.passwordPlaceholder ?: "activation.account_login_screen.password_placeholder"))
            displayButtonText(translate(activationType.loginButtonTitle ?: "activation.account_login_screen.login_button_title"))
            displayForgotPasswordText(translate(activationType.forgottenPasswordLabel ?: "activation.account_login_screen.forgotten_password_label"))
        }
    }

    override fun onForgotPasswordClicked() {
        view.showRecoverPasswordFragment(email)
    }

    override fun onSubmitClicked() {
        // When offline, nothing is sent and the button, link and progress bar are left as they
        // are.
        if (isOnline()) {
            with(view) {
                hideButton()
                hideForgotPasswordText()
                showProgressBar()
            }
            // Each submit observes a new LiveData with the shared observer, bound to the view's
            // lifecycle owner.
            AccountApi.service.signIn(
                email,
                view.passwordInputValue,
                currentBrandingName(),
                appSchemeId
            ).observe(view.lifecycleOwner, observer.value)
        } else {
            view.showNoInternetDialog()
        }
    }

    /**
     * Common failure path: records the Ko state, then brings back the button and forgot-password
     * link hidden by onSubmitClicked.
     */
    fun onLoginFailed() {
        trackActivation(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, null)
        with(view) {
            hideProgressBar()
            showButton()
            showForgotPasswordText()
            showErrorOnPasswordInputField(translate(activationType.accountLoginWrongPassword ?: "activation.account_login_screen.wrong_password"))
        }
    }

    override fun onPasswordChanged() {
        // A password of only spaces counts as blank and keeps the button disabled.
        if (view.passwordInputValue.isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
