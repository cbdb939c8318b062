package o

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.util.Log
import app.ApplicationScope
import com.bumptech.glide.module.GlideModule
import com.prirero.android.utils.ObjectMapperFactory
import common.ServiceLocator
import core.DispatcherProvider as AppDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.lang.reflect.InvocationTargetException

/**
 * The context is used only by the init block to reach the assets.
 */
internal class LicensesPresenter (context: Context, val view: LicensesContract.View) : LicensesContract.Presenter {

    /**
     * Assigned only once parsing in the init coroutine finishes; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var blackDuckLicenses: BlackDuckLicenses
    private var isDetailShown = false

    init {
        val bg = AppDispatchers.background()
        val ui = ApplicationScope.scope
        // `withContext` suspends this coroutine until parsing returns, so `initAdapter` always
        // sees an assigned `blackDuckLicenses`.
        ui.launch {
            blackDuckLicenses = withContext(bg) {
                parseLicenses(openLicenses(context.resources))
            }
            view.initAdapter(blackDuckLicenses.componentLicenses)
        }
    }

    // region LicensesContract.Presenter

    override fun showList() {
        view.displayToolbarTitle(ServiceLocator.translator().translate("foss.title"))
        view.displayFossList()
    }

    override fun onComponentSelected(component: LicenseComponent) {
        isDetailShown = true
        view.hideFossList()

        val text = StringBuilder().apply {
            append(titleFor(component)).append("<br><br>")
            append(textFor(component)).append("<br><br>")
            append(noticeFor(component)).append("<br><br>")
        }.toString()

        view.displayFossDetail(text)
        view.displayToolbarTitle(component.name)
    }

    override fun onDismiss() {
        view.dismissView()
    }

    override fun onBack() {
        if (isDetailShown) {
            view.hideFossDetail()
            view.displayFossList()
            view.displayToolbarTitle(ServiceLocator.translator().translate("foss.title"))
            isDetailShown = false
        } else {
            view.dismissView()
        }
    }

    // endregion

    private fun titleFor(component: LicenseComponent): String {
        // Uses the first license text whose component list contains an equal component; `first()`
        // throws `NoSuchElementException` when none does.
        return blackDuckLicenses.licenseTexts
                .filter { it.components.contains(component) }
                .first().name
    }

    private fun textFor(component: LicenseComponent): String {
        val allLicenses = blackDuckLicenses.componentCopyrightTexts
        return StringBuilder().apply {
            allLicenses.filter { it.componentProjectName == component.name }
                    .takeIf { it.isNotEmpty() }
                    ?.first()?.copyrightTexts?.forEach {
                append(it)
            }
        }.toString()
    }

    private fun noticeFor(component: LicenseComponent): String {
        val allLicenses = blackDuckLicenses.componentNoticeTexts
        // Returns "" when no entry matches or the first match has a null notice text.
        return allLicenses.filter { it.componentProjectName == component.name }
                .takeIf { it.isNotEmpty() }
                ?.first()?.noticeText ?: ""
    }

    companion object {

        fun openLicenses(resources: Resources): InputStream {
            return resources.assets.open("licenses.json")
        }

        /**
         * Any deserialization failure is reported and replaced by an empty `BlackDuckLicenses`, so
         * the view still receives its default component list.
         */
        fun parseLicenses(resourceInputStream: InputStream): BlackDuckLicenses {
            return try {
                ObjectMapperFactory
                        .getObjectMapper()
                        .readValue(resourceInputStream, BlackDuckLicenses::class.java)
            } catch (e: Exception) {
                ErrorReporter.report(e)
                BlackDuckLicenses()
            }
        }
    }

    //region  GlideExtras

    @Deprecated("")
    class ManifestParser(private val context: Context) {

        /**
         * Returns an empty list when the application has no meta-data bundle at all.
         */
        fun parse() : List<GlideModule> {
            val modules = ArrayList<GlideModule>()
            try {
                val appInfo = context.packageManager
                        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                if (appInfo.metaData == null) {
                    return modules
                }
                Log.isLoggable(TAG, Log.VERBOSE)
                // Each key is read as a fully qualified class name, and the value is compared by
                // equality with the marker string.
                for (key in appInfo.metaData!!.keySet()) {
                    if (GLIDE_MODULE_VALUE == appInfo.metaData!!.get(key)) {
                        modules.add(parseModule(key))
                        Log.isLoggable(TAG, Log.DEBUG)
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package turns into an unchecked exception, so callers see no checked
                // failure.
                throw RuntimeException("Unable to find metadata to parse GlideModules", e)
            }
            return modules
        }

        companion object {
            private val TAG = "ManifestParser"
            private val GLIDE_MODULE_VALUE = "GlideModule"

            private fun parseModule(className: String): GlideModule {
                val clazz: Class<*>
                try {
                    clazz = Class.forName(className)
                } catch (e: ClassNotFoundException) {
                    throw IllegalArgumentException("Unable to find GlideModule implementation", e)
                }
                var module: Any?
                try {
                    // Needs a no-argument constructor. Each reflective failure is rethrown with
                    // the class named in the message.
                    module = clazz.getDeclaredConstructor().newInstance()
                } catch (e: InstantiationException) {
                    throwInstantiationError(clazz, e)
                } catch (e: IllegalAccessException) {
                    throwInstantiationError(clazz, e)
                } catch (e: NoSuchMethodException) {
                    throwInstantiationError(clazz, e)
                } catch (e: InvocationTargetException) {
                    throwInstantiationError(clazz, e)
                }
                // Reaching this line means `module` was assigned, since every catch branch ends in
                // a call returning `Nothing`.
                if (module !is GlideModule) {
                    throw RuntimeException("Expected instanceof GlideModule, but found: " + module)
                }
                return module
            }

            /**
             * The `Nothing` return type lets the compiler treat `module` as definitely assigned
             * after the catch blocks.
             */
            private fun throwInstantiationError(clazz: Class<*>, e: Exception): Nothing {
                throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
            }
        }
    }

    //endregion
}
