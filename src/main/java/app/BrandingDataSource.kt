package app

import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineDispatcher

/** Where BrandingManager fetches the branding map from. */
interface BrandingDataSource {
    val ioDispatcher: CoroutineDispatcher

    fun fetchBranding(): NetworkResult<Map<String, Any?>>
}
