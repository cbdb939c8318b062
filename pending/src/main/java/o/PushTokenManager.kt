package o

import common.ClassResolver
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.pushtoken.PushToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.MainApplication
import app.PushTokenPreferences as TokenStore
import common.ErrorLogger
import common.ServiceLocator as AppServices
import common.SystemInfo as DeviceInfo
import common.UdidProvider
import kotlin.math.sign

/**
 * Manages push notification token registration per event.
 */
object PushTokenManager {

    private val dispatcher = Dispatchers.IO
    val store = TokenStore()

    /**
     * Register a push notification token for the given event.
     * Queues as pending if the API call fails.
     */
    fun registerForEvent(event: PrireRoEvent) {
        AppServices.appScope.launch(dispatcher) {
            try {
                // Base URL of the event, built by a static read(nodeUrl, eventId) on a class resolved at runtime
                val baseUrl = try {
                    (ClassResolver.resolve(
                        (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                        SystemClock.elapsedRealtimeNanos().sign - 1,
                        -16777199 - Color.rgb(0, 0, 0)
                    ) as Class<*>)
                        .getMethod("read", String::class.java, String::class.java)
                        .invoke(null, event.nodeUrl, event.eid) as String?
                } catch (e: Throwable) {
                    // Unwraps the reflective wrapper so the exception thrown inside read reaches
                    // the outer catch, which queues the event as pending.
                    throw e.cause ?: e
                }
                // The base URL is interpolated as is, so a null from read becomes the text "null"
                // in the URL.
                val url = "$baseUrl/push/register"
                val body = HashMap<String, String>().apply {
                    put("platform", "android")
                    put("app_version", "2.2.1+1")
                    put("token", MainApplication.instance.fcmToken)
                    put("device_name", DeviceInfo.getDeviceLongName())
                    put("device_id", UdidProvider.getUdid())
                    put("device_type", "POD")
                    put("udid", "N/A")
                }
                val result = AppServices.eventRepository().registerPushToken(url, body)
                when (result) {
                    is NetworkResult.Success -> {
                        val pushToken: PushToken = result.data
                        val key = TokenStore.key(event)
                        // Stores the returned id under the event key, then clears pending, so
                        // registerActiveEvent treats the event as done.
                        store.pushPrefs.edit().putString(key, pushToken.pushTokenId).apply()
                        store.retryPrefs.edit().remove(key).apply()
                    }
                    is NetworkResult.Error -> {
                        ErrorLogger.logException(
                            result.exception,
                            result.httpCode.toString()
                        )
                        // Queued so retryPending re-registers the event later.
                        store.saveRetry(event)
                    }
                    NetworkResult.Loading -> {}
                }
            } catch (e: Exception) {
                reportError(e)
                // Any other failure, including building the URL or body, also leaves the event
                // pending.
                store.saveRetry(event)
            }
        }
    }

    /**
     * Delete push notification token for the given event.
     */
    fun deleteForEvent(event: PrireRoEvent) {
        val key = TokenStore.key(event)
        // Pending registration is dropped first, so a later retry cannot re-register an event
        // being deleted.
        store.retryPrefs.edit().remove(key).apply()

        // Nothing was registered, so no remote delete is needed.
        val pushTokenId = store.pushPrefs.getString(key, null) ?: return
        // Base URL of the event, built by a static read(nodeUrl, eventId) on a class resolved at runtime
        val baseUrl = try {
            (ClassResolver.resolve(
                (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                ViewConfiguration.getDoubleTapTimeout() shr 16,
                ExpandableListView.getPackedPositionForGroup(0).sign + 17
            ) as Class<*>)
                .getMethod("read", String::class.java, String::class.java)
                .invoke(null, event.nodeUrl, event.eid) as String?
        } catch (e: Throwable) {
            // No catch here, so a failure to build the URL reaches the caller, after the pending
            // entry is already gone.
            throw e.cause ?: e
        }
        val url = "$baseUrl/push/$pushTokenId"
        deleteRemote(key, url)
    }

    private fun deleteRemote(key: String, url: String) {
        AppServices.appScope.launch(dispatcher) {
            try {
                val result = AppServices.eventRepository().deletePushToken(url)
                if (result is NetworkResult.Success) {
                    result.data
                    // Both entries are cleared only on success; until then the token id stays
                    // recorded.
                    store.deletePrefs.edit().remove(key).apply()
                    store.pushPrefs.edit().remove(key).apply()
                }
                if (result is NetworkResult.Error) {
                    ErrorLogger.logException(
                        result.exception,
                        result.httpCode.toString()
                    )
                    // Key and full URL are saved so retryPending can replay the delete without the
                    // event.
                    store.saveDeleteEndpoint(key, url)
                }
            } catch (e: Exception) {
                reportError(e)
                store.saveDeleteEndpoint(key, url)
            }
        }
    }

    fun reportError(throwable: Throwable) {
        ErrorLogger.logException(throwable)
    }

    /**
     * Register the token for the active event if not already registered.
     */
    @JvmStatic
    fun registerActiveEvent() {
        // Nothing to register while no event is active
        val event = try {
            AppServices.eventRepository().activeEvent
        } catch (e: UninitializedPropertyAccessException) {
            return
        }

        val key = TokenStore.key(event)
        // Skipped when already registered or queued, which avoids a duplicate registration.
        if (store.pushPrefs.contains(key) || store.retryPrefs.contains(key)) return
        registerForEvent(event)
    }

    /**
     * Retry any failed push token API calls.
     */
    @JvmStatic
    fun retryPending() {
        AppServices.appScope.launch(dispatcher) {
            PendingEventsSync().run()
        }

        // Null when no deletes are queued; each delete runs in its own coroutine.
        store.deleteEntries?.forEach { (key, url) ->
            deleteRemote(key, url.toString())
        }
    }
}
