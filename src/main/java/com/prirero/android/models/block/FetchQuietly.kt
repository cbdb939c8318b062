package com.prirero.android.models.block

import common.ErrorLogger
import core.DataRepository

/**
 * Loads a url, disregarding the result, and swallowing & reporting any exceptions
 */
suspend fun fetchQuietly(
  deserializer: DataRepository,
  endpoint: String,
  additionalHeaders: Map<String, String>,
  cache: Boolean) {
  try {
    // The response is discarded, so only the call's side effects matter.
    deserializer.fetch(
        method = "GET",
        uri = endpoint,
        body = null,
        headers = additionalHeaders,
        useCache = cache)
  } catch (err: Exception) {
    // Throwables that aren't Exceptions still propagate.
    ErrorLogger.log(err)
  }
}
