package app

import android.content.SharedPreferences
import android.content.res.Resources
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.R
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the branding map in memory and persists the last loaded map in shared preferences; both
 * lateinit properties must be set before loadBranding runs.
 */
object BrandingManager {

    private const val MAL_BRANDING = "tr.tree.branding"
    private const val MAL_BRANDING_REFRESH = "tr.tree.branding.refresh"

    // 7 days
    private const val BRANDING_CACHE_AGE = 604_800_000L

    lateinit var sharedPreferences: SharedPreferences
    lateinit var dataSource: BrandingDataSource

    /**
     * In memory property storage
     */
    val brandingCache = BrandingCache<Map<String, Any?>>()


    /**
     * Returns branding data if is currently cached, an empty map otherwise
     */
    fun getBrandingMap(): Map<String, Any?> {
        // Before any load has finished, callers get an empty map.
        return brandingCache.value.orEmpty()
    }


    /**
     * Reads the branding bundled in the raw resources, an empty map if it can't be read
     */
    fun loadBundledBranding(resources: Resources): Map<String, Any?> {
        try {
            val file = resources.openRawResource(R.raw.i18n)
            return ObjectMapperFactory.getObjectMapper().readValue(file, object : TypeReference<Map<String, Any?>>() {})
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        }
        return emptyMap()
    }


    /**
     * Loads multiple [key, string] mappings:
     * - from shared preferences while the cached copy there is still fresh
     * - from the remote API otherwise
     * The loaded map is merged with the in-memory values and stored in shared preferences for 7 days.
     */
    fun loadBranding() {
        // Returns at once; loading runs on the application scope. A missing refresh key reads as
        // 0, so the first run always goes to the network.
        ApplicationScope.scope.launch {
            // while the cached branding is still fresh, read it from shared preferences
            val dataMap = if (System.currentTimeMillis() < sharedPreferences.getLong(MAL_BRANDING_REFRESH, 0)) {
                    readCachedBranding()
                } else {
                    // Load data from API
                    val networkResult = withContext(dataSource.ioDispatcher) { dataSource.fetchBranding() }
                    when (networkResult) {
                        // Load data from network
                        is NetworkResult.Success -> networkResult.data
                        is NetworkResult.Error -> {
                            ErrorLogger.log(networkResult.exception)
                            // A failed fetch yields an empty map, so the merge below leaves the
                            // in-memory values as they are.
                            emptyMap()
                        }
                        else -> emptyMap()
                    }
                }
            // values already held in memory
            val dataCopy = getBrandingMap()
            // merge the in-memory values with the loaded ones
            val newData = withContext(Dispatchers.IO) {
                try {
                    dataCopy.mutableMergeInto(dataMap)
                } catch (t: Throwable) {
                    ErrorLogger.log(t)
                    // If merging throws, the values already in memory are kept.
                    dataCopy
                }
            }
            // The memory cache is updated before persisting, so readers see the new values even if
            // storing fails.
            brandingCache.value = newData

            // try and store the loaded map into shared preferences
            withContext(Dispatchers.IO) {
                try {
                    // An empty loaded map is not persisted, so the next launch fetches again.
                    if (dataMap.isEmpty()) return@withContext
                    // Only the loaded map is persisted, not the merged one.
                    val wrapped = ObjectMapperFactory.getObjectMapper().writeValueAsString(dataMap)
                    val editor = sharedPreferences.edit()
                    editor.putString(MAL_BRANDING, wrapped)
                    // 604,800,000 ms = 7 × 24 × 3600 × 1000, so the stored copy is used for a
                    // week.
                    editor.putLong(MAL_BRANDING_REFRESH, System.currentTimeMillis() + BRANDING_CACHE_AGE)
                    editor.apply()

                } catch (e: Throwable) {
                    ErrorLogger.log(e)
                }
            }
        }
    }

    private const val MAL_REBRANDING = "tr.tree.rebranding"

    /** The brand that the universal login switched to; empty while none is set. */
    val rebranding: String
        get() = sharedPreferences.getString(MAL_REBRANDING, "") ?: ""

    /** Stores the brand that the universal login switched to; an empty one clears it. */
    fun setBranding(branding: String) {
        sharedPreferences.edit().putString(MAL_REBRANDING, branding).apply()
    }

    /** Checks that [branding] is a brand: its branding map loads from the platform server. */
    fun fetchBranding(branding: String, callback: Callback) {
        ApplicationScope.scope.launch {
            val result = withContext(Dispatchers.IO) { AppBrandingProvider(branding).fetchBranding() }
            if (result is NetworkResult.Success) callback.onSuccess() else callback.onFailure()
        }
    }

    interface Callback {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * Load preferences from disk
     * Return an empty map if the data is missing or can't be read
     * @return the branding map
     */
    private suspend fun readCachedBranding(): Map<String, Any?> {
        return withContext(Dispatchers.IO) {
            try {
                // A missing or unparsable entry makes readValue throw, which yields an empty map.
                val wrapped = sharedPreferences.getString(MAL_BRANDING, "") ?: ""
                ObjectMapperFactory.getObjectMapper().readValue(wrapped, object : TypeReference<Map<String, Any?>>() {})
            } catch (e: Throwable) {
                ErrorLogger.log(e)
                emptyMap()
            }
        }
    }
}
