package common

import android.content.Context
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.AppContextStore
import app.ApplicationScope
import app.EventRepository
import app.LiveStreamSessions
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.di.PictureInPictureTracker
import com.prirero.android.helpers.ContrastModeHelper
import core.ActiveEventHolder
import core.ApiConfig
import core.DataRepository
import kotlinx.coroutines.CoroutineScope
import com.prirero.android.legalrequirements.LegalRequirementsManager
import o.ActiveEventWatcher
import o.Injection
import o.LockPropertiesStore
import o.LiveStreamRepository
import o.Translator
import okhttp3.OkHttpClient

/**
 * Hands out the app's shared services, one instance each, under the names the code asks for them.
 */
object ServiceLocator {
    private val translator = Translator()
    private val okHttpClient by lazy { OkHttpClient() }
    private val lockPropertiesStore = LockPropertiesStore()

    @JvmStatic
    val appScope: CoroutineScope
        get() = ApplicationScope.scope

    @JvmStatic
    fun getApplicationScope(): CoroutineScope = ApplicationScope.scope

    @JvmStatic
    fun translator(): Translator = translator

    @JvmStatic
    fun translations(): Translator = translator

    @JvmStatic
    fun getTranslator(): Translator = translator

    @JvmStatic
    fun getTrHelper(): Translator = translator

    @JvmStatic
    fun trHelper(): Translator = translator

    @JvmStatic
    fun localizer(): Translator = translator

    /** The application's context. */
    @JvmStatic
    fun appContext(): Context = AppContextStore.getInstance().context

    @JvmStatic
    fun provideTranslator(): Translator = translator

    /** The login configuration's settings: the server address setting. */
    @JvmStatic
    fun provideLoginSettings(): ApiConfig = ApiConfig

    @JvmStatic
    fun localBroadcastManager(): LocalBroadcastManager =
        LocalBroadcastManager.getInstance(AppContextStore.getInstance().context)

    @JvmStatic
    fun broadcastManager(): LocalBroadcastManager = localBroadcastManager()

    @JvmStatic
    fun activeEventHolder(): ActiveEventHolder = ActiveEventHolder.getInstance()

    @JvmStatic
    fun preferences(name: String): SharedPreferences =
        AppContextStore.getInstance().context.getSharedPreferences(name, Context.MODE_PRIVATE)

    @JvmStatic
    fun httpClient(): OkHttpClient = okHttpClient

    private lateinit var repository: DataRepository

    /** The active event's repository, as data sources read it. */
    @JvmStatic
    fun getRepository(): DataRepository = repository

    /** The same repository, as o.ScopedRepository's repositories take it. */
    fun provideRepository(): DataRepository = repository

    private val appScriptsExecutor by lazy { AppScriptsExecutor() }

    /** The app's runner of the event's server app scripts. */
    @JvmStatic
    fun appScriptsExecutor(): AppScriptsExecutor = appScriptsExecutor

    /** The repository as the app's own event repository (app scripts, the database). */
    @JvmStatic
    fun eventRepository(): EventRepository = repository as EventRepository

    @JvmStatic
    fun eventStore(): EventRepository = eventRepository()

    @JvmStatic
    fun eventManager(): EventRepository = eventRepository()

    /** The stored accounts are kept by the event repository. */
    fun accountRepository(): EventRepository = eventRepository()

    /** The legal requirements of a brand and short code, asked before an activation. */
    fun legalRequirementsRepository(): LegalRequirementsManager = Injection.legalRequirementsManagerAccessor()

    /** The active event's live streams, over the event repository's HTTP service. */
    fun liveStreamRepository(): LiveStreamRepository = LiveStreamRepository(eventRepository())

    /** The screens' live-stream sessions. */
    @JvmStatic
    fun liveStreamManager(): LiveStreamSessions = LiveStreamSessions

    /** Called where the app creates its event repository. */
    @JvmStatic
    fun setRepository(repository: DataRepository) {
        this.repository = repository
    }

    private val activeEventWatcher by lazy { ActiveEventWatcher(eventRepository()) }

    /** The stored events as the start reads them: the active one, a notification's, an accepted invitation's account. */
    @JvmStatic
    fun eventInteractor(): ActiveEventWatcher = activeEventWatcher

    fun appEventQueue(): ActiveEventWatcher = activeEventWatcher

    /** Who waits for an event to become active. */
    @JvmStatic
    fun eventActivationNotifier(): ActiveEventWatcher = activeEventWatcher

    /** Who stores an account once its e-mail login is confirmed (the PIN page). */
    @JvmStatic
    fun loginManager(): ActiveEventWatcher = activeEventWatcher

    /** The app's branding, as the activation presenters ask for it. */
    @JvmStatic
    fun brandingManager(): app.BrandingManager = app.BrandingManager

    private val activationState = ActivationState()
    private val sessionState = SessionState()

    /** Whether an activation has succeeded in this process. */
    @JvmStatic
    fun activationState(): ActivationState = activationState

    /** The user's session data, which a new activation clears. */
    @JvmStatic
    fun sessionState(): SessionState = sessionState

    /** The app lock's configuration. */
    @JvmStatic
    fun lockPropertiesStore(): LockPropertiesStore = lockPropertiesStore

    /** Called as Injector.get() by the account login's pages. */
    fun get(): ServiceLocator = this

    /** The app's scheme id, which the account requests carry. */
    fun activationSource(): String = app.MainApplication.instance.scheme()

    /** The app's contrast (dark) mode. */
    @JvmStatic
    fun contrastModeHelper(): ContrastModeHelper = Injection.contrastModeHelper()

    /** Closes the screens that sit in picture-in-picture. */
    @JvmStatic
    fun pictureInPictureManager(): PictureInPictureTracker = PictureInPictureTracker
}

/** The application's scope, as o.ScopedRepository's repositories take it. */
val ServiceLocator.applicationScope: CoroutineScope get() = appScope
