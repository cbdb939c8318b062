package o

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.Room
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.di.ComponentManager
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.legalrequirements.LegalRequirementsManagerImpl
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import java.security.SecureRandom
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import app.ApiService
import app.EventRepository

object Injection {

    private var prireRoDBInstance: PrireRoDB? = null

    /**
     * Throws until initInjection has built the database, so any lazy value below that reads
     * prireRoDB must not be touched before then.
     */
    val prireRoDB: PrireRoDB
        get() = prireRoDBInstance ?: throw IllegalStateException("Injection#initInjection should be called before accessing components.")

    /**
     * SupervisorJob keeps one failed child from cancelling the scope and its siblings; uncaught
     * failures are reported, not rethrown.
     */
    val scope = CoroutineScope(
        core.DispatcherProvider.background()
                .plus(SupervisorJob())
                .plus(object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                        CoroutineExceptionHandler {
                    override fun handleException(context: CoroutineContext, exception: Throwable) {
                        ErrorReporter.report(exception)
                    }
                })
    )

    /**
     * Serves as the preferences file name, the master key alias and the flag key alike.
     */
    private const val cleanedKey = "db_cleaned_key"

    /**
     * Redirects are disabled, so 3xx responses reach callers unchanged.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
                .addInterceptor(NameForDeserializationInterceptor())
                .followSslRedirects(false)
                .followRedirects(false)
                .build()
    }

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
                .baseUrl("https://www.events.example/")
                .client(okHttpClient)
                .addConverterFactory(EventRepository.converter)
                .build()
    }

    /**
     * Reads prireRoDB, so its first access must follow initInjection.
     */
    val deserializer: EventRepository by lazy {
        EventRepository(ApiService(okHttpClient), prireRoDB)
    }

    /** The event repository, as the component manager takes it. */
    @JvmStatic
    fun repository(): EventRepository = deserializer

    val typeFactory: TypeFactory by lazy {
        TypeFactory()
    }

    val contrastModeHelper: ContrastModeHelper by lazy {
        ContrastModeHelper()
    }

    @JvmStatic
    fun contrastModeHelper(): ContrastModeHelper = contrastModeHelper

    val annotationIntrospector: AnnotationIntrospector by lazy {
        AnnotationIntrospector(deserializer)
    }

    val appScriptsExecutor: AppScriptsExecutor by lazy {
        AppScriptsExecutor()
    }

    @JvmStatic
    fun appScriptsExecutor(): AppScriptsExecutor = appScriptsExecutor


    private val webSocketManager: WebSocketManager by lazy {
        WebSocketManager()
    }

    /** The event's WebSocket and its signal listeners, one for the app. */
    @JvmStatic
    fun webSocketManager(): WebSocketManager = webSocketManager

    @JvmStatic
    fun okHttpClient(): OkHttpClient = okHttpClient

    @JvmStatic
    fun provideSharedPreferences(name: String): SharedPreferences = common.ServiceLocator.preferences(name)

    @JvmStatic
    fun provideActivationRepository(): app.ActivationRepository = app.ActivationRepository()

    val instantiationBean: InstantiationBean by lazy {
        InstantiationBean()
    }

    val withInstance: With by lazy {
        With()
    }

    val emptyIterator: EmptyIterator by lazy {
       EmptyIterator()
    }

    val versionParser: VersionResolver by lazy {
        VersionParser()
    }

    val defaultEnumValue: DefaultEnumValue by lazy {
        DefaultEnumValue()
    }

    private val syncManager: core.SyncManager by lazy {
        core.SyncManager()
    }

    @JvmStatic
    fun syncManager(): core.SyncManager = syncManager

    val componentManager: ComponentManager by lazy {
        ComponentManager()
    }

    /**
     * Assigned only in initInjection; the accessors below throw
     * UninitializedPropertyAccessException if called earlier.
     */
    private lateinit var legalRequirementsManager: LegalRequirementsManagerImpl
    private lateinit var cachedStoreManager: CachedLegalDocumentsStoreManager
    private lateinit var localBroadcaster: LocalBroadcastManager

    fun legalRequirementsManagerAccessor(): LegalRequirementsManagerImpl {
        return legalRequirementsManager
    }

    fun cachedStoreManagerAccessor(): CachedLegalDocumentsStoreManager {
        return cachedStoreManager
    }

    fun localBroadcasterAccessor(): LocalBroadcastManager {
        return localBroadcaster
    }

    fun initInjection(context: Context) {

        // Clean up the db just one time
        val cleanedPreferences = encryptedPreferences(cleanedKey)
        val isCleaned = cleanedPreferences.getBoolean(cleanedKey, false)
        // The flag is written only after a successful clean, so a thrown clean or a null external
        // directory leaves it false and the cleanup runs again next launch.
        if (!isCleaned) {
            context.getExternalFilesDir("db")?.let {
                try {
                    DbCleaner.clean(it)
                    cleanedPreferences.edit {
                        putBoolean(cleanedKey, true)
                    }
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
        }

        with(PrireRoDB) {
            // A missing or empty stored value both count as first run.
            val passphrase: String = preferences(context).getString("db_password_prefs", "") ?: ""
            val encryptedPassword = passphrase.ifEmpty {
                // First run: generate a random database passphrase and store it
                val random = SecureRandom()
                // 20 characters drawn from 62 symbols give about 119 bits of randomness.
                val stringBuilder = StringBuilder(20)
                repeat(20) {
                    stringBuilder.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"[random.nextInt(62)])
                }
                val newPass = stringBuilder.toString()
                // Stored before the database opens; a different passphrase on a later launch would
                // leave the existing encrypted file unreadable.
                preferences(context).edit {
                    putString("db_password_prefs", newPass)
                }
                newPass
            }

            prireRoDBInstance = Room.databaseBuilder(
                context,
                PrireRoDB::class.java,
                "PrireRoDb"
            )
                .addMigrations(PrireRoDB.MIGRATION_1_2, PrireRoDB.MIGRATION_2_3)
                .openHelperFactory(SupportFactory(SQLiteDatabase.getBytes(encryptedPassword.toCharArray())))
                .build()
        }
        // The event repository on this database, for the callers that ask the service locator.
        common.ServiceLocator.setRepository(deserializer)

        cachedStoreManager = CachedLegalDocumentsStoreManager()
        // cachedStoreManager must be assigned first because it is passed in here.
        legalRequirementsManager = LegalRequirementsManagerImpl(
            cachedStoreManager = cachedStoreManager
        )

        PlayerRepository.setup(context, okHttpClient)

        localBroadcaster = LocalBroadcastManager.getInstance(context)
    }

    @JvmStatic
    fun encryptedPreferences(key: String): SharedPreferences {
        val context = app.AppContextStore.getInstance().context
        return EncryptedSharedPreferences.create(
            context,
            key,
            MasterKey.Builder(context, key)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    @JvmStatic
    fun appLockInstance(): AppLockDataService {
        return BadDefinitionReporter.getInstance(AppLockDataServiceApiImpl())
    }
}
