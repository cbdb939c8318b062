/*
 * Fetches app-event scripts from a URL tagged with platform, timezone and language, passing each
 * map-valued response entry to handleEvents; errors are only logged.
 */
package com.prirero.android.appscripts

import android.net.Uri
import com.prirero.android.models.result.NetworkResult
import common.ErrorLogger
import java.util.Locale
import java.util.TimeZone

internal suspend fun AppScriptsExecutor.executeAppEventAppScriptsCoroutine(url: String) {
    // The device's zone ID and its BCP 47 language tag, such as en-US, are appended URL-encoded by
    // the builder.
    val newUrl = Uri.parse(url).buildUpon()
        .appendQueryParameter("platform", "android")
        .appendQueryParameter("env", "native")
        .appendQueryParameter("timezone", TimeZone.getDefault().id)
        .appendQueryParameter("lang", Locale.getDefault().toLanguageTag())
        .toString()
    when (val result = repository.fetch(newUrl)) {
        is NetworkResult.Success -> {
            result.data.entries.forEach {
                // Entries whose value is not a map fail the safe cast and are skipped.
                val data = it.value as? Map<String, Any?>
                data?.run { handleEvents(this) }
            }
        }
        is NetworkResult.Error -> {
            ErrorLogger.log(result.exception)
        }
        NetworkResult.Loading -> Unit
    }
}
