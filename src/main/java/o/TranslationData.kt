package o

import app.AppContextStore
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.prirero.gocab17.R

/** The translations bundled with the app (res/raw/i18n.json): key paths down to maps by language code. */
object TranslationData {
    private var bundled: Map<String, Any>? = null

    @JvmStatic
    @Synchronized
    fun translations(): Map<String, Any> {
        return bundled ?: try {
            AppContextStore.getInstance().context.resources.openRawResource(R.raw.i18n).use {
                jacksonObjectMapper().readValue(it, object : TypeReference<Map<String, Any>>() {})
            }
        } catch (e: Exception) {
            common.ErrorLogger.log(e)
            emptyMap()
        }.also { bundled = it }
    }
}
