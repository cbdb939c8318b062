/*
 * Holds process-wide state for the Android app and wires up its services when the process starts.
 * onCreate first stores the instance in the companion, which the getInstance extension and the
 * rest of the code read. It then installs Joda time zone data, reads the FCM token, loads
 * branding, applies a stored preference override, and hooks up the lock controller and the process
 * lifecycle observer. The other members are accessors: fixed keys and labels, build strings read
 * from resources, an FCM flag kept in default shared preferences, and device state that callers
 * push in through setters.
 */
package app

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.preference.PreferenceManager
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.iid.FirebaseInstanceId
import com.prirero.android.models.AppManifest
import common.UdidProvider as AndroidUDID
import java.io.IOException
import o.LockController
import o.LockPropertiesListener
import org.joda.time.DateTimeZone

open class MainApplication : Application() {

    /**
     * Starts as an empty map; since its type is a read-only Map, callers replace it as a whole
     * instead of editing it.
     */
    var itemMap: Map<String, Map<String, Any>> = HashMap()
    /**
     * Set in onCreate; reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fcmToken: String
    lateinit var deviceUdid: String
    var pendingCount = 0
    var apiVersion = 1
    var apiName = ""

    /**
     * Builds a new AppManifest on every read, so nothing is cached between reads.
     */
    val manifestMap: Map<String, Any>
        get() = AppManifest(this).manifestMap

    fun getPrefixedAppKey(): String {
        // For example, this yields "examplevendor-YOUR_APP_KEY".
        return "examplevendor-" + getAppKey()
    }

    val deviceId: String
        get() {
            // The isInitialized check avoids the lateinit exception when no UDID was assigned; in
            // that case UdidProvider is asked again on every read.
            if (::deviceUdid.isInitialized) {
                return deviceUdid
            } else {
                return AndroidUDID.getUdid()
            }
        }

    /**
     * Both flags are constant false.
     */
    val isLoggedInFlag: Boolean
        get() = false

    val isOptionalFlag: Boolean
        get() = false

    private var deviceName: String? = null

    fun isTablet(): Boolean = o.DeviceUtils.isTablet()

    fun getDeviceName(): String {
        // Built on first call by joining two string resources with an underscore, then cached for
        // the life of the instance.
        if (deviceName == null) {
            deviceName = (resources.getString(2132017762) + '_' + resources.getString(2132017763))
        }
        return deviceName as String
    }

    fun isFcmEnabled(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Reads a boolean under a key derived by decrypt, and returns false when the key is unset.
        return prefs.getBoolean(decrypt(null, byteArrayOf(), applicationInfo.targetSdkVersion + 97, null).intern(), false)
    }

    fun setFcmEnabled(isEnabled: Boolean) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val editor = prefs.edit()
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.putBoolean(decrypt(null, byteArrayOf(), packageName.codePointAt(2) + 18, null).intern(), isEnabled).apply()
    }

    val sdkLabel: String
        get() = "ExampleVendorApp.Android/" + "2.2.1+1"

    fun getAppKey(): String {
        return "YOUR_APP_KEY"
    }

    fun getBrandingKey(): String {
        return "YOUR_APP_KEY"
    }

    fun branding(): String = getBrandingKey()

    fun scheme(): String = getUrlScheme()

    /** The platform server's login configuration. */
    fun defaultLoginConfigUrl(): String = core.ApiConfig.baseUrl() + "login-config"

    fun getUrlScheme(): String = getString(com.prirero.gocab17.R.string.url_scheme)

    // The build's branch, commit and date, shown in diagnostics; a release build writes them.
    fun getBranch(): String = getString(com.prirero.gocab17.R.string.build_branch)

    fun getCommit(): String = getString(com.prirero.gocab17.R.string.build_commit)

    fun getBuildDate(): String = getString(com.prirero.gocab17.R.string.build_date)

    /** The notification channel that the app's notifications go to. */
    fun getDefaultChannelId(): String = "$packageName.notifications"

    /**
     * Each of these three getters returns an empty string.
     */
    fun getDefaultText(): String {
        return ""
    }

    fun getPlaceholderText(): String {
        return ""
    }

    fun getBlankValue(): String {
        return ""
    }

    // Intentionally does nothing.
    fun updateValue(value: Double) {
    }

    // The device's state as the main activity last saw it: the screen size in dp ("WxH"), the
    // battery level in percent (0-100), its BatteryManager status and plug state.
    private var screenSize = ""
    /**
     * Written only through setBatteryLevel.
     */
    private var batteryLevel = 0.0
    private var batteryStatus = 0
    private var pluggedState = 0

    fun setScreenSize(size: String) {
        screenSize = size
    }

    fun setBatteryLevel(level: Double) {
        batteryLevel = level
    }

    fun setBatteryStatus(status: Int) {
        batteryStatus = status
    }

    fun batteryStatus(): Int = batteryStatus

    fun setPluggedState(state: Int) {
        pluggedState = state
    }

    fun pluggedState(): Int = pluggedState

    companion object {
        /**
         * Makes the getter synchronized on the companion object; reading the property before
         * onCreate assigns it throws.
         */
        @get:Synchronized
        lateinit var instance: MainApplication

        /**
         * Fixed inputs that decrypt reads: the lookup table, the subtracted shift and the two
         * branch switches.
         */
        private val decryptTable = charArrayOf()
        private val decryptShift = 222
        private val decodeFromBytes = true
        private val decodeFromChars = true

        // Reads the input back to front, maps each element through the lookup table and shifts it by a fixed amount.
        private fun decrypt(ints: IntArray?, bytes: ByteArray?, offset: Int, chars: CharArray?): String {
            val table = decryptTable
            val shift = decryptShift
            // With decodeFromBytes set, the byte branch runs and bytes must be non-null. Output is
            // reversed: for a three-element input, result[0] comes from source[2].
            if (decodeFromBytes) {
                val source = bytes!!
                val length = source.size
                val result = CharArray(length)
                for (index in 0 until length) {
                    // A signed byte (-128..127) plus the offset gives the table index, and an
                    // index outside the table throws ArrayIndexOutOfBoundsException.
                    result[index] = (table[source[length - 1 - index] + offset].code - shift).toChar()
                }
                return String(result)
            }
            if (!decodeFromChars) {
                val source = ints!!
                val length = source.size
                val result = CharArray(length)
                for (index in 0 until length) {
                    // This branch subtracts the offset from the index, where the byte branch adds
                    // it.
                    result[index] = (table[source[length - 1 - index] - offset].code - shift).toChar()
                }
                return String(result)
            }
            val source = chars!!
            val length = source.size
            val result = CharArray(length)
            for (index in 0 until length) {
                result[index] = (table[source[length - 1 - index].code - offset].code - shift).toChar()
            }
            return String(result)
        }
    }

    /**
     * Called before an image task reads the theme's images from the app's assets: the app context
     * holder is set first.
     */
    fun prepareImageLoading() = AppContextStore.getInstance().init(this)

    /**
     * Locks on the application object for the whole startup sequence.
     */
    @Synchronized
    override fun onCreate() {
        super.onCreate()
        // Assigned first, so every call below that reaches getInstance() already sees this object.
        instance = this
        AppLifecycleManager.init(this)
        AppContextStore.getInstance().init(this)
        val context: Context = this
        // Installs the resource-backed time zone provider once and follows system time zone changes.
        if (!JodaTimeSetup.initialized) {
            JodaTimeSetup.initialized = true
            try {
                DateTimeZone.setProvider(ResourceZoneProvider(context))
            } catch (e: IOException) {
                throw RuntimeException("Could not read ZoneInfoMap. You are probably using Proguard wrong.", e)
            }
            // Registered on the application context, so the receiver lives as long as the process.
            context.applicationContext.registerReceiver(TimeZoneChangeReceiver(), IntentFilter("android.intent.action.TIMEZONE_CHANGED"))
        }
        // The token may be null if FCM has not issued one yet; it is then stored as an empty
        // string.
        val token = FirebaseInstanceId.getInstance().token
        fcmToken = token ?: ""
        // The preferences and data source are assigned before the bundled branding is cached and
        // loadBranding runs, which come next.
        BrandingManager.sharedPreferences = getSharedPreferences("tr.tree.pref.branding", Context.MODE_PRIVATE)
        BrandingManager.dataSource = AppBrandingProvider(getBrandingKey())
        BrandingManager.brandingCache.update(BrandingManager.loadBundledBranding(resources))
        BrandingManager.loadBranding()
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        preferences.getBoolean(decrypt(null, byteArrayOf(), resources.getString(2132017631).substring(0, 4).codePointAt(0) + 90, null).intern(), false)
        StartupInitializer.run()
        val preferencesNew = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // When the stored flag is true, the stored string is passed to PrefOverride.write,
        // defaulting to an empty string when absent. Both keys come from decrypt.
        if (preferencesNew.getBoolean(decrypt(null, byteArrayOf(), resources.getString(2132017629).substring(2, 4).length + 125, null).intern(), false)) {
            PrefOverride.write(preferencesNew.getString(decrypt(null, byteArrayOf(), packageName.length + 109, null).intern(), ""))
        }
        GlobalFlags.setEnabled(true)
        val effectConfigExtractor = LockController.getInstance()
        // The listener is registered only when the lock properties are not yet available.
        if (effectConfigExtractor.lockProperties == null) {
            LockController.registerListener(LockPropertiesListener(effectConfigExtractor))
        }
        // Relies on AppLifecycleManager.init above; the cast throws ClassCastException if the
        // observer is of another type.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleManager.getLifecycleObserver() as AppLifecycleObserver)
    }
}

/** The running application, as `getInstance()` (the form VideoUtils and the attachment block call). */
fun MainApplication.Companion.getInstance(): MainApplication = MainApplication.instance
