package o

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ObjectMapperFactory
import app.MainApplication as App
import common.ServiceLocator as Injector
import network.RemoteUrlLoader
import okhttp3.Request
import java.io.IOException

/**
 * The login config is loaded from the API or, if that fails,
 * from the local fallback json.
 */
object LoginConfig {

    private val appContext = App.instance

    private var translations: Map<String, Any>? = null
    private val translator = Injector.provideTranslator()
    private val tag = LoginConfig::class.java.simpleName

    @JvmStatic
    @Throws(IOException::class)
    fun load(): ActivationInfo {

        // An empty configured URL counts as unset, so the app's default login config URL is used
        // instead.
        val configContent = Injector.provideLoginSettings().loginConfigUrl().takeIf { it.isNotEmpty() }
            ?: appContext.defaultLoginConfigUrl()
        val call = RemoteUrlLoader.executeRequest(Request.Builder().url(configContent).build())

        return try {
            val responseBody = call.body!!
            val stream = responseBody.byteStream()
            val config = ObjectMapperFactory.getObjectMapper().readValue(stream, ActivationInfo::class.java)
            stream.close()
            // Translations are stored before the pages check, so they stay set until fallback()
            // clears and replaces them.
            translations = config.i18n
            // A config without pages is handled like a network or parse error and goes to the
            // bundled fallback.
            if (config.pages == null) {
                throw Exception("no pages from the api")
            }
            config
        } catch (e: Exception) {
            AppLog.error(tag, "Unable to load login config [1720]", e)
            ErrorReporter.instance().report(1720, "activation.login_conf_failed")
            fallback()
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun fallback(): ActivationInfo {
        // This is cleared first so that if the asset can't be read, translate() returns an empty
        // string rather than using the API's strings.
        translations = null

        val stream = appContext.resources.assets.open("login_conf_fallback.json")
        val config = ObjectMapperFactory.getObjectMapper().readValue(stream, ActivationInfo::class.java)
        stream.close()
        translations = config.i18n
        return config
    }

    @JvmStatic
    fun translate(key: String): String {
        // Until a config has loaded, every key translates to an empty string.
        val data = translations ?: return ""
        return translator.translateWith(key, data)
    }

    @JvmStatic
    fun translate(rawTranslationKey: String?, fallback: String): String {
        val data = translations ?: return ""
        // check if the translation has the rawTranslationKey
        if (rawTranslationKey.isNullOrEmpty()) {
            return translator.translate(fallback)
        } else {
            // If the lookup returns the key itself (ignoring case), no translation exists and the
            // fallback text is used.
            if (translator.lookup(rawTranslationKey, data, null, true).equals(rawTranslationKey, true)) {
                return translator.translate(fallback)
            }
        }

        return translator.translateWith(rawTranslationKey, data)
    }
}
