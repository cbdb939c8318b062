package o

import app.ApplicationScope
import app.EventRepository
import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountNetworkDataSource
import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.activation.data.PasswordDataModel
import com.prirero.android.activation.data.PasswordNetworkDataSource
import com.prirero.android.legalrequirements.LegalRequirementsManager
import common.ServiceLocator
import kotlinx.coroutines.CoroutineScope

/** The activation presenters' BrandingManager is the app's branding, app.BrandingManager. */
typealias BrandingManager = app.BrandingManager

fun app.BrandingManager.isRebrandingEnabled(): Boolean = rebranding.isNotEmpty()

/** The services that the activation presenters use, over the app's own. */
object ActivationDependencies {
    val applicationScope: CoroutineScope
        get() = ApplicationScope.scope

    fun brandingManager(): BrandingManager = app.BrandingManager

    fun stringProvider(): StringProvider = StringProvider(ServiceLocator.translator())

    fun legalRequirementsManager(): LegalRequirementsManager = Injection.legalRequirementsManagerAccessor()

    fun eventRepository(): EventRepository = ServiceLocator.eventRepository()
}

/** The activation texts: the login configuration's own translations first, then the app's. */
class StringProvider(private val translator: Translator) {
    fun translate(key: String?, i18n: Map<String, Any>?): String =
        if (key != null && i18n != null) translator.translateWith(key, i18n) else translator.translate(key)

    fun translate(key: String?): String = translator.translate(key)

    /** Null for a null key or a key that the tables lack. */
    fun translateOrNull(key: String?): String? =
        key?.let { translator.translate(it) }?.takeUnless { it.isEmpty() || it == key }
}

/** The activation screens' data models: one login configuration, loaded once, for all of them. */
object DataModelProvider {
    private val activationDataModel by lazy { ActivationDataModel() }
    private val accountDataModel by lazy { PasswordDataModel(PasswordNetworkDataSource()) }

    fun activationDataModel(): ActivationDataModel = activationDataModel

    fun accountDataModel(): PasswordDataModel<PasswordNetworkDataSource> = accountDataModel

    private val invitationDataModel by lazy { AccountDataModel(AccountNetworkDataSource()) }

    /** The invitation tokens: the e-mail login's PIN is checked there. */
    fun activationService(): AccountDataModel<AccountNetworkDataSource> = invitationDataModel
}

/** The build's flavor: this build is a branded app (com.prirero.gocab17), not the universal app. */
object AppFlavor {
    fun isUniversalApp(): Boolean = false
}
