/*
 * Runs the activation screens. The base presenter loads the login configuration through a data
 * model, observes LiveData results for activation info, activation codes, password checks and
 * password resets, and turns each result into view calls or into open hooks that subclasses
 * override. The loaded configuration, the chosen page index and the legal requirements live in the
 * companion object, so every presenter instance shares them, and activationInfo must be set before
 * any method that reads it runs. The landing subclass fills the hooks. When the configuration
 * arrives it shows the welcome texts and then loads the brand's legal requirements. Only their
 * outcome brings the button back, and a click then reloads, activates through the public app,
 * lists the pages or opens the single page.
 */
package o

import android.graphics.Color
import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.preference.PreferenceManager
import android.view.ViewConfiguration
import androidx.lifecycle.MutableLiveData
import app.AppContextStore
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import common.LandingPageContract
import core.DispatcherProvider
import kotlinx.coroutines.withContext
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.MainApplication
import com.prirero.android.R
import com.prirero.android.activation.data.DsAccountLoginPasswordCheckResponse
import com.prirero.android.activation.data.DsAccountLoginPasswordRecoveryResponse
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.EventTheme
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import common.ActivationPageContract
import common.NetworkInfo
import kotlinx.coroutines.launch
import common.Logger as AppLogger
import java.util.Locale

/**
 * Base presenter for the activation pages. The primary constructor takes the branding manager
 * directly, and the secondary constructor takes it from ActivationDependencies. The hooks below do
 * nothing by default, so a subclass reacts only to the outcomes it overrides.
 */
open class ActivationPresenter(
    private val view: ActivationPageContract.View,
    protected val brandingManager: BrandingManager
) : ActivationPageContract.Presenter {
    /**
     * Maps each password already checked to its score. The strength observer fills it, and
     * checkPasswordStrength reads it so that a repeated password skips the request. Only
     * clearStrengthCache empties it.
     */
    private val strengthCache = hashMapOf<String, Int>()
    protected var isActive = true
    /**
     * ARGB hex string that applyThemeColors parses with Color.parseColor and passes to
     * colorOrDefault as the button's fallback colour.
     */
    private val defaultButtonColor = "#FFFB4F15"
    private val themeHelper: ThemeHelper = ThemeHelper.getInstance()
    private val stringProvider: StringProvider = ActivationDependencies.stringProvider()
    /**
     * Outcome hooks for the legal requirements, called from the callback built in
     * loadLegalRequirements.
     */
    open fun onLegalRequirementsLoaded() {}
    open fun onLegalRequirementsMissing() {}
    open fun onLegalRequirementsFailed(message: String?) {}
    open fun openActivationEvent() {}
    open fun showNoInternetError() {}
    /**
     * Nullable because a cache hit passes the result of a map lookup.
     */
    open fun onPasswordStrengthChanged(score: Int?) {}
    open fun onPasswordResetSucceeded() {}
    open fun onPasswordResetFailed() {}

    override fun onDetach() {}

    /**
     * Lazy, so one instance is created and attached to every MediatorLiveData that
     * checkPasswordStrength builds. Each value arrives paired with its password, so the score is
     * cached under the password it was requested for, even when the user has typed further since
     * then.
     */
    private val passwordStrengthObserver by lazy {
        Observer<Pair<String, NetworkResult<*>>> { result ->
            val (password, networkResult) = result

            when (networkResult) {
                is NetworkResult.Success<*> -> {
                    // The cast assumes the success payload is this response type; any other
                    // payload throws ClassCastException.
                    val response: DsAccountLoginPasswordCheckResponse =
                        networkResult.data as DsAccountLoginPasswordCheckResponse
                    val score = response.score
                    strengthCache[password] = score.toInt()

                    onPasswordStrengthChanged(score)
                }
                is NetworkResult.Error -> {
                    // Errors are only logged and no hook is called, so the shown strength stays as
                    // it was.
                    AppLogger.error(networkResult.exception)
                }
                is NetworkResult.Loading -> {
                    AppLogger.debug("checking password strength...")
                }
            }
        }
    }

    /**
     * A response whose ok flag is false and a network error both end in onPasswordResetFailed;
     * Loading is only logged.
     */
    private val passwordResetObserver by lazy {
        Observer<NetworkResult<*>> { networkResult ->
            when (networkResult) {
                is NetworkResult.Success<*> -> {
                    val response: DsAccountLoginPasswordRecoveryResponse =
                        networkResult.data as DsAccountLoginPasswordRecoveryResponse

                    if (response.ok) {
                        onPasswordResetSucceeded()
                    } else {
                        onPasswordResetFailed()
                    }
                }
                is NetworkResult.Error -> {
                    AppLogger.error(networkResult.exception)
                    onPasswordResetFailed()
                }
                is NetworkResult.Loading -> {
                    AppLogger.debug("reset password...")
                }
            }
        }
    }

    /**
     * Stores the loaded configuration in the shared companion field and then decides between the
     * welcome flow and the offline texts.
     */
    private val activationInfoObserver by lazy {
        Observer<NetworkResult<*>> { networkResult ->
            when (networkResult) {
                is NetworkResult.Success<*> -> {
                    // This must be set before any hook runs, because openActivationEvent and
                    // translate both read activationInfo.
                    activationInfo = networkResult.data as ActivationInfo
                    // Data can arrive while offline, for example from loadActivationInfoOffline.
                    // Then the fail texts show and the button is enabled, so a click goes through
                    // hasPendingActivation and loads again.
                    if (isOnline()) {
                        openActivationEvent()
                    } else {
                        AppLogger.warn("No Internet connection")
                        view.hideProgressBar()
                        view.showButton()
                        view.enableButton()
                        view.displayTitleText(translate("activation.welcome_screen.welcome_fail_title"))
                        view.displayDescriptionText(translate("activation.welcome_screen.welcome_fail_text"))
                        view.displayButtonText(translate("activation.welcome_screen.welcome_fail_button"))
                    }
                }
                is NetworkResult.Error -> {
                    // Every error, whatever its cause, goes to showNoInternetError.
                    AppLogger.error(networkResult.exception)
                    networkResult.exception.message
                    showNoInternetError()
                }
                is NetworkResult.Loading -> {
                    AppLogger.debug("loading activation...")
                }
            }
        }
    }

    /**
     * A successful result carries the activation code as a String. It is tracked as a PublicApp
     * login with state Ok and then activated. An error is tracked with state Ko.
     */
    private val activationCodeObserver by lazy {
        Observer<NetworkResult<*>> { networkResult ->
            when (networkResult) {
                is NetworkResult.Success<*> -> {
                    trackActivation(ActivationInfo.Type.PublicApp, LoginProperty.State.Ok, null)
                    activateWithCode(networkResult.data as String)
                }
                is NetworkResult.Error -> {
                    AppLogger.error(networkResult.exception)
                    trackActivation(ActivationInfo.Type.PublicApp, LoginProperty.State.Ko, null)
                }
                is NetworkResult.Loading -> {
                    AppLogger.debug("loading activation code...")
                }
            }
        }
    }

    constructor(view: ActivationPageContract.View) : this(view, ActivationDependencies.brandingManager())

    /**
     * Process-wide state shared by all presenters. activationInfo is lateinit: reading it before
     * activationInfoObserver assigns it throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var activationInfo: ActivationInfo

        /**
         * Index of the activation page currently selected.
         */
        var selectedActivationPageIndex = 0

        /**
         * All the legal requirements to be accepted.
         */
        @JvmStatic
        var legalRequirements = arrayListOf<LegalRequirement>()

        /**
         * Clear acceptance values for all [LegalRequirement]s.
         */
        @JvmStatic
        fun clearLegalRequirementAcceptance() = legalRequirements.forEach { it.isAccepted = false }


        /**
         * Whether every legal requirement has been accepted.
         */
        @JvmStatic
        fun areAllLegalRequirementsAccepted(): Boolean = legalRequirements.all { it.isAccepted }

        // Collects the ids of accepted requirements and also stores them through the legal
        // requirements manager on every call. For example, with "a" accepted and "b" not, {"a"} is
        // stored and returned. An empty list stores and returns an empty set.
        @JvmStatic
        fun acceptedLegalRequirementIds(): Set<String> {
            val acceptedSet =
                legalRequirements.filter { it.isAccepted }.map { it.id }.toSet()

            ActivationDependencies.legalRequirementsManager().storeAppLegalRequirementsAcceptedIds(acceptedSet)

            return acceptedSet
        }

        @JvmStatic
        fun isOnline(): Boolean {
            return NetworkInfo.isOnline()
        }


        // Returns the selected page only when the index is in range and that page has the
        // requested type. Otherwise it returns a fresh default ActivationType. For example, with 2
        // pages and index 2, or with a type mismatch, the default comes back.
        @JvmStatic
        fun findActivationPage(activationTypeString: String): ActivationInfo.ActivationType {
            return if ((activationInfo.pages.size > selectedActivationPageIndex) &&
                    (activationInfo.pages[selectedActivationPageIndex].type == activationTypeString)
            ) {
                activationInfo.pages[selectedActivationPageIndex]
            } else {
                ActivationInfo.ActivationType()
            }
        }

        /**
         * Indicates that a public app URL is set and the app is not in universal app mode.
         */
        @JvmStatic
        fun hasPublicAppUrl() =
            !activationInfo.universalAppMode && activationInfo.publicApp && activationInfo.publicAppUrl != null
    }

    /** Whether the landing's legal requirements have loaded, after its welcome texts. */
    private var completed = false

    /**
     * Written by the landing subclass: false when the welcome texts show, and true once the legal
     * requirements load.
     */
    protected fun setCompleted(completed: Boolean) {
        this.completed = completed
    }

    /** The welcome texts could not be loaded (no connection): the button loads them again. */
    protected fun hasPendingActivation() = !completed && !isOnline()

    /** The login configuration's page of this type, at the index the picker chose. */
    protected fun findActivationType(type: String): ActivationInfo.ActivationType = findActivationPage(type)

    /** A public app activates itself with the code that its public-app URL gives. */
    protected fun canStartDirectly() = hasPublicAppUrl()

    /** Once the welcome texts show, the brand's legal requirements load; their hooks free the button. */
    protected fun onWelcomeScreenShown() = loadLegalRequirements()

    /******************************************
     * Backend communication
     */
    fun activateViaPublicApp() {
        // The result goes to activationCodeObserver, which is bound to the view's lifecycle owner.
        DataModelProvider.activationDataModel().activateViaPublicApp().observe(
            view.lifecycleOwner,
            activationCodeObserver
        )
    }

    /**
     * An enabled rebranding overrides the app's own branding. This name scopes the legal
     * requirements, password resets and tracked events.
     */
    fun currentBrandingName(): String {
        return if (brandingManager.isRebrandingEnabled()) {
            brandingManager.rebranding
        } else {
            MainApplication.instance.branding()
        }
    }

    /**
     * Open so the landing subclass can add its own button handling after the colours are set.
     */
    open fun applyButtonColors(buttonColor: Int, fontColor: Int) {
        view.setButtonColor(buttonColor)
        view.setButtonFontColor(fontColor)
    }

    /**
     * On success, the shared list is replaced. When the requirements are missing, the list becomes
     * empty, so areAllLegalRequirementsAccepted returns true, because all on an empty list is
     * true. On failure, the previous list stays in place.
     */
    fun loadLegalRequirements() {
        ActivationDependencies.legalRequirementsManager().getLegalRequirementsForBrand(
            currentBrandingName(),
            object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(requirements: ArrayList<LegalRequirement>) {
                    legalRequirements = requirements

                    onLegalRequirementsLoaded()
                }

                override fun onDownloadFailed(error: Throwable) {
                    onLegalRequirementsFailed(error.message)
                }

                override fun onDownloadMissing() {
                    legalRequirements = arrayListOf()

                    onLegalRequirementsMissing()
                }
            },
            "ActivationPagePresenter"
        )
    }

    /**
     * The reset is sent under the current branding name, and passwordResetObserver handles the
     * result.
     */
    fun resetPassword(email: String, appSchemeId: String) {
        DataModelProvider.accountDataModel().resetPassword(
            email,
            appSchemeId,
            currentBrandingName()
        ).observe(view.lifecycleOwner, passwordResetObserver)
    }

    /**
     * The index is stored before navigating so that findActivationPage on the opened page sees it.
     * A type id that matches no branch still changes the index but shows nothing.
     */
    fun showPage(activationTypeString: String, activationPageIndex: Int) {
        selectedActivationPageIndex = activationPageIndex

        when (activationTypeString) {
            ActivationInfo.Type.AccountLogin.id -> view.showActivationAccountLoginLandingFragment()
            ActivationInfo.Type.PublicLogin.id -> view.showActivationPublicLoginFragment()
            ActivationInfo.Type.Standard.id -> view.showActivationEmailLoginFragment()
            ActivationInfo.Type.ThirdPartyLogin.id -> view.showActivationThirdPartyLoginFragment()
            ActivationInfo.Type.Sso.id -> view.showActivationSsoFragment()
            ActivationInfo.Type.StandardPlus.id -> view.showActivationEventLoginFragment()
        }
    }

    /**
     * A non-null key is translated against the configuration's i18n, which requires activationInfo
     * to be loaded. A null key is passed on without it.
     */
    fun translate(key: String?): String {
        return if (key != null) {
            stringProvider.translate(key, activationInfo.i18n)
        } else {
            stringProvider.translate(key)
        }
    }

    /**
     * Unlike translate, this never consults activationInfo and turns a missing translation into
     * "".
     */
    fun translateOrEmpty(key: String?): String {
        return stringProvider.translateOrNull(key) ?: ""
    }

    /**
     * A cache hit calls the hook at once, without a request. A miss wraps the request's LiveData
     * in a new MediatorLiveData for each call.
     */
    fun checkPasswordStrength(password: String) {
        if (strengthCache.containsKey(password)) {
            onPasswordStrengthChanged(strengthCache[password])
        } else {
            val result =
                DataModelProvider.accountDataModel().checkPasswordStrength(password)

            // Pair every result with the password it was requested for
            val mapped = MediatorLiveData<Pair<String, NetworkResult<*>>>()
            mapped.addSource(result) { mapped.value = Pair(password, it) }

            mapped.observe(view.lifecycleOwner, passwordStrengthObserver)
        }
    }

    /**
     * Does nothing unless the view also implements PasswordStrengthView. After that check, the
     * view is smart-cast for displayPasswordDescription. Score 0 is red, 1 is orange and 2 is
     * yellow. Any other value, including 3 and null, shows the very-strong text in green. A
     * missing translation leaves the text empty.
     */
    fun showPasswordStrength(score: Int?) {
        if (view !is ActivationContract.PasswordStrengthView) {
            return
        }

        var scoreText = ""

        when (score) {
            0 -> {
                scoreText = stringProvider.translateOrNull("general.password_check.low") ?: scoreText
                view.displayPasswordDescription(scoreText, R.color.red)
            }
            1 -> {
                scoreText = stringProvider.translateOrNull("general.password_check.medium") ?: scoreText
                view.displayPasswordDescription(scoreText, R.color.orange)
            }
            2 -> {
                scoreText = stringProvider.translateOrNull("general.password_check.strong") ?: scoreText
                view.displayPasswordDescription(scoreText, R.color.yellow)
            }
            else -> {
                scoreText = stringProvider.translateOrNull("general.password_check.very_strong") ?: scoreText
                view.displayPasswordDescription(scoreText, R.color.green)
            }
        }
    }

    /**
     * Final, so subclasses cannot skip emptying the cache.
     */
    final override fun clearStrengthCache() {
        strengthCache.clear()
    }

    /**
     * A theme without activation screens takes the button colours from the events list's
     * navigation bar, using its background and its title font colour. Otherwise it uses the
     * activation screens' button section. Either way, the background falls back to
     * defaultButtonColor and the font to white.
     */
    override fun applyThemeColors() {
        val theme: EventTheme = themeHelper.loadTheme()

        if (theme.getActivationScreens() == null) {
            val navBar = theme.getNav("eventslist_nav").path("navigation_bar")

            /*
             * navbar background color
             */
            val buttonColor = navBar.path("background_color").asText()
            applyButtonColors(
                themeHelper.colorOrDefault(
                    buttonColor,
                    Color.parseColor(
                        defaultButtonColor
                    )
                ),
                themeHelper.colorOrDefault(navBar.path("title").path("font_color").asText(), Color.WHITE)
            )
        } else {
            val activationScreens = theme.getActivationScreens()
            /*
             * activation button
             */
            val buttonColor: String = activationScreens.path("button").path("background_color").asText()
            val defaultColor = Color.parseColor(defaultButtonColor)
            val titleFontColor: String =
                activationScreens.path("button").path("title").path("font_color").asText()
            applyButtonColors(
                themeHelper.colorOrDefault(buttonColor, defaultColor),
                themeHelper.colorOrDefault(titleFontColor, Color.WHITE)
            )
        }
    }

    /**
     * Builds a LoginEvent under the current branding name and records it only when
     * AnalyticsTracker accepts it. With no active event, the user counts as not opted out.
     */
    final override fun trackActivation(
        activationType: ActivationInfo.Type,
        loginEventState: LoginProperty.State,
        duration: Int?
    ) {
        val tracker = AnalyticsTracker.Instance.tracker
        val event = LoginEvent(activationType, currentBrandingName(), loginEventState, duration)

        if (AnalyticsTracker.isValid(event)) {
            // Nothing is sent when the active event's user opted out of tracking
            val doNotTrack = if (ActivationDependencies.eventRepository().hasActiveEvent) {
                ActivationDependencies.eventRepository().activeEvent.user.doNotTrack
            } else {
                false
            }
            if (!doNotTrack) {
                tracker.record(event)
            }
        }
    }

    /** Called as a login's request starts; the pages keep no timing of their own. */
    open fun onLoginStarted() {}

    /** Tracks a login on the page of the login configuration's type [type] (an [ActivationInfo.Type] id). */
    fun logMainActivationLogin(type: String, loginEventState: LoginProperty.State, duration: Int?) {
        // The string is matched against the ids of ActivationInfo.Type. An id that matches no type
        // is dropped without tracking.
        ActivationInfo.Type.values().firstOrNull { it.id == type }?.let { trackActivation(it, loginEventState, duration) }
    }

    /**
     * Same gating as trackActivation, but records a PinActivationEvent.
     */
    final override fun trackPinActivation(
        activationType: ActivationInfo.Type,
        loginEventState: LoginProperty.State,
        duration: Int?
    ) {
        val tracker = AnalyticsTracker.Instance.tracker
        val event = PinActivationEvent(activationType, currentBrandingName(), loginEventState, duration)

        if (AnalyticsTracker.isValid(event)) {
            // Nothing is sent when the active event's user opted out of tracking
            val doNotTrack = if (ActivationDependencies.eventRepository().hasActiveEvent) {
                ActivationDependencies.eventRepository().activeEvent.user.doNotTrack
            } else {
                false
            }
            if (!doNotTrack) {
                tracker.record(event)
            }
        }
    }

    /**
     * The online or offline source is chosen once, when the call is made. Both are observed by the
     * same activationInfoObserver.
     */
    fun loadActivationInfo() {
        val activationDataModel = DataModelProvider.activationDataModel()
        val result = if (isOnline())
            activationDataModel.loadActivationInfoOnline()
        else
            activationDataModel.loadActivationInfoOffline()

        result.observe(view.lifecycleOwner, activationInfoObserver)
    }

    /******************************************
     * Activation statuses & redirections
     */

    /**
     * Activate via event code.
     */
    final override fun onActivationCodeEntered(activationCode: String) {
        // Final, so a code entered by hand always takes the same path as one from the public app.
        activateWithCode(activationCode)
    }

    /**
     * Opens the sync screen for the code, or offers to reopen the event if it is already activated.
     */
    fun activateWithCode(activationCode: String) {
        // Runs in the application scope, so it does not follow the view's lifecycle. The lookup
        // upper-cases with Locale.ENGLISH, so "ab12" is checked as "AB12". The unchanged code
        // still goes to the sync screen and to the dialog.
        ActivationDependencies.applicationScope.launch {
            val isActivated = ActivationDependencies.eventRepository()
                .hasActCode(activationCode.toUpperCase(Locale.ENGLISH))

            // Marks the sync as opened neither from the event list nor from an invitation.
            val param = SyncParams.openedFromEventList(false)
                .isAnInvitation(false)

            // The directions are built before the check, but only the not-yet-activated branch
            // uses them.
            var fragmentToShow = SyncFragment.syncFragmentDirections(activationCode, param, null)

            if (!isActivated) {
                view.showFragment(
                    fragmentToShow.actionId,
                    fragmentToShow.arguments,
                    false,
                    true
                )
            } else {
                view.showDialog(
                    stringProvider.translate("instantiation.already_activated"),
                    stringProvider.translate("instantiation.reopen_activated_event"),
                    stringProvider.translate("general.ok"),
                    stringProvider.translate("general.cancel"),
                    activationCode
                )
            }
        }
    }

    /**
     * Handles a single event code's own legal requirements. Downloaded requirements go to the
     * policy dialog. When there are none, the code activates at once. A failure is logged and
     * shows the back-end error dialog with a fixed code.
     */
    class PolicyDownloadCallback(
        private val presenter: ActivationPresenter,
        private val code: String
    ) : LegalRequirementsManager.LoadLegalRequirementsCallback {
        override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
            presenter.view.showEventPolicyDialog(code, legalRequirements)
        }

        override fun onDownloadFailed(error: Throwable) {
            AppLogger.error(error)

            presenter.view.showBackEndErrorDialog(1721, null)
        }

        override fun onDownloadMissing() {
            presenter.activateWithCode(code)
        }
    }
}

/**
 * The landing's presenter (LandingPageFragment): the welcome texts, the footers, the scan icon and
 * the activation button, over the login configuration that ActivationPresenter loads.
 */
class LandingPagePresenter private constructor(view: LandingPageContract.View, brandingManager: BrandingManager) :
    ActivationPresenter(view, brandingManager), LandingPageContract.Presenter {

    /**
     * Keeps the narrower LandingPageContract.View, because the base class's view field is private
     * and typed as the general contract.
     */
    private val view: LandingPageContract.View = view

    companion object {
        // Key and character table of the pair cipher used for obfuscated strings
        private const val cipherKey: Char = '\u0004'
        private val cipherTable: CharArray = charArrayOf()

        // Decodes an obfuscated string: equal pairs are shifted back by the offset,
        // other pairs are substituted through a character grid over the table
        private fun decode(chars: CharArray, length: Int, offset: Byte): String {
            var pairsLength = length
            val table = cipherTable
            val result = CharArray(pairsLength)
            // An odd length leaves the last character without a partner. For a length of 5,
            // pairsLength becomes 4 and result[4] is chars[4] minus the offset, and the loop then
            // handles indices 0–1 and 2–3.
            if (pairsLength % 2 != 0) {
                pairsLength--
                result[pairsLength] = (chars[pairsLength].code - offset).toChar()
            }
            if (pairsLength > 1) {
                var i = 0
                while (i < pairsLength) {
                    val first = chars[i]
                    val second = chars[i + 1]
                    if (first == second) {
                        result[i] = (first.code - offset).toChar()
                        result[i + 1] = (second.code - offset).toChar()
                    } else {
                        val firstRow = CharGrid.rowOf(first, cipherKey)
                        val firstColumn = CharGrid.columnOf(first, cipherKey)
                        val secondRow = CharGrid.rowOf(second, cipherKey)
                        val secondColumn = CharGrid.columnOf(second, cipherKey)
                        // A shared column is tested before a shared row. Only a pair that shares
                        // neither takes the crossed corners, each character keeping its own row
                        // and taking the other's column.
                        if (firstColumn == secondColumn) {
                            val shiftedFirstRow = CharGrid.shift(firstRow, cipherKey)
                            val shiftedSecondRow = CharGrid.shift(secondRow, cipherKey)
                            result[i] = table[CharGrid.indexAt(shiftedFirstRow, firstColumn, cipherKey)]
                            result[i + 1] = table[CharGrid.indexAt(shiftedSecondRow, secondColumn, cipherKey)]
                        } else if (firstRow == secondRow) {
                            val shiftedFirstColumn = CharGrid.shift(firstColumn, cipherKey)
                            val shiftedSecondColumn = CharGrid.shift(secondColumn, cipherKey)
                            result[i] = table[CharGrid.indexAt(firstRow, shiftedFirstColumn, cipherKey)]
                            result[i + 1] = table[CharGrid.indexAt(secondRow, shiftedSecondColumn, cipherKey)]
                        } else {
                            result[i] = table[CharGrid.indexAt(firstRow, secondColumn, cipherKey)]
                            result[i + 1] = table[CharGrid.indexAt(secondRow, firstColumn, cipherKey)]
                        }
                    }
                    i += 2
                }
            }
            return String(result)
        }
    }

    constructor(view: LandingPageContract.View) : this(view, ActivationDependencies.brandingManager())

    /**
     * Resets completed first, so that until the requirements load, an offline click reloads
     * instead of continuing. Universal mode applies when either the configuration or the app
     * flavor asks for it. The footer titles are translation keys, and the last step loads the
     * legal requirements.
     */
    override fun openActivationEvent() {
        setCompleted(false)

        view.displayTitleText(translate("activation.welcome_screen.welcome_title"))
        view.displayDescriptionText(translate("activation.welcome_screen.welcome_text"))
        view.displayButtonText(translate("activation.welcome_screen.welcome_button_title"))

        if (activationInfo.universalAppMode or AppFlavor.isUniversalApp()) {
            view.showUniversalAppImage()
            view.showUniversalAppLabel()
            view.setUniversalAppLabel(translate("rebranding.rebranding_labels.rebrand_button"))
        } else {
            view.showDefaultAppImage()
            view.hideUniversalAppLabel()
        }

        view.setLeftFooterLabel(translate(activationInfo.leftFooter.title))
        view.setRightFooterLabel(translate(activationInfo.rightFooter.title))

        if (activationInfo.showFoss) {
            view.showFossLibraryLabel()
            view.setCenterFooterLabel(translate("foss.landing_button"))
        } else {
            view.hideFossLibraryLabel()
        }

        onWelcomeScreenShown()
    }

    /**
     * The button is enabled after a failed load, and because completed is still false, a click
     * while offline loads again.
     */
    override fun showNoInternetError() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }

    /**
     * The button stays visible but disabled, so activation cannot continue without the
     * requirements. A toast appears only when the error has a message.
     */
    override fun onLegalRequirementsFailed(message: String?) {
        message?.let { view.showToastMessage(it) }

        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    /**
     * This is the only place where completed becomes true, which ends the reload path of
     * onButtonClicked.
     */
    override fun onLegalRequirementsLoaded() {
        setCompleted(true)
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }

    /**
     * The button is enabled, but completed stays false, so an offline click still reloads the
     * configuration.
     */
    override fun onLegalRequirementsMissing() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }

    /**
     * The button is hidden until the configuration and requirements arrive. The scan flag is a
     * boolean preference read on the background dispatcher with a default of false. It is posted
     * with postValue and observed through the view's lifecycle owner to show or hide the scan
     * icon.
     */
    override fun onViewCreated() {
        view.hideButton()
        view.showProgressBar()
        loadActivationInfo()
        val scanAvailable = MutableLiveData<Boolean>()
        ActivationDependencies.applicationScope.launch {
            scanAvailable.postValue(withContext(DispatcherProvider.background()) {
                PreferenceManager.getDefaultSharedPreferences(AppContextStore.getInstance().context)
                    .getBoolean(decode(charArrayOf(), 14 - Drawable.resolveOpacity(0, 0),
                        ((ViewConfiguration.getJumpTapTimeout() shr 16) + 24).toByte()).intern(), false)
            })
        }
        scanAvailable.observe(view.lifecycleOwner) { isAvailable ->
            if (isAvailable) view.showScanIcon() else view.hideScanIcon()
        }
    }

    override fun onScanSelected() {
        view.showActivationWithScanFragment()
    }

    override fun onUniversalLoginSelected() {
        view.showActivationUniversalLoginFragment()
    }

    override fun onLeftFooterClicked() {
        handleFooter(activationInfo.leftFooter)
    }

    override fun onRightFooterClicked() {
        handleFooter(activationInfo.rightFooter)
    }

    override fun onOpenSourceClicked() {
        view.showOpenSourceDialog()
    }

    /**
     * Only the Email and Url footer types act; other types do nothing. When no app can handle the
     * intent, the error is only logged.
     */
    private fun handleFooter(footer: ActivationInfo.Footer) {
        try {
            when {
                footer.type == ActivationInfo.Footer.FooterType.Email -> view.createMailIntent(footer)
                footer.type == ActivationInfo.Footer.FooterType.Url -> view.createCustomTabsIntent(footer)
            }
        } catch (e: ActivityNotFoundException) {
            AppLogger.log(e.toString())
        }
    }

    /**
     * The order of the branches matters. First comes a pending reload, then public-app activation,
     * then the list when there is more than one page. The last branch reads pages[0] with index 0,
     * so it expects at least one page.
     */
    override fun onButtonClicked() {
        when {
            hasPendingActivation() -> {
                view.hideButton()
                view.showProgressBar()
                loadActivationInfo()
            }
            canStartDirectly() -> {
                view.hideButton()
                view.showProgressBar()
                activateViaPublicApp()
            }
            activationInfo.pages.size > 1 -> view.showActivationListPageFragment()
            else -> showPage(activationInfo.pages[0].type, 0)
        }
    }

    /**
     * Adapts Glide's pools for GifDecoder. The bitmap methods require a non-null bitmapPool. The
     * array methods allocate fresh arrays when arrayPool is null, and their releases are then
     * dropped.
     */
    class BitmapPoolAdapter(
        private var bitmapPool: BitmapPool?,
        private var arrayPool: ArrayPool?
    ) : GifDecoder.BitmapProvider {

        private constructor() : this(null, null)

        override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap {
            return this.bitmapPool!!.get(width, height, config)
        }

        override fun obtainByteArray(elementCount: Int): ByteArray {
            val pool = arrayPool
            return if (pool == null) ByteArray(elementCount) else pool.get(elementCount, ByteArray::class.java)
        }

        override fun obtainIntArray(elementCount: Int): IntArray {
            val pool = arrayPool
            return if (pool == null) IntArray(elementCount) else pool.get(elementCount, IntArray::class.java)
        }

        override fun release(bitmap: Bitmap) {
            this.bitmapPool!!.put(bitmap)
        }

        override fun release(array: ByteArray) {
            arrayPool?.put(array)
        }

        override fun release(array: IntArray) {
            arrayPool?.put(array)
        }
    }

    /**
     * After the base sets the colours, the button is enabled and the universal app image's
     * background is themed. Theming therefore also makes the button clickable.
     */
    override fun applyButtonColors(buttonColor: Int, fontColor: Int) {
        super.applyButtonColors(buttonColor, fontColor)
        view.enableButton()
        view.themeUniversalAppImageBackgroundColor()
    }
}
