package com.prirero.android.models.block

import common.ErrorReporter
import common.RemoteDataSource

/**
 * Loads a url, disregarding the result, and swallowing & reporting any exceptions
 */
suspend fun fetchQuietly(
  deserializer: RemoteDataSource,
  endpoint: String,
  additionalHeaders: Map<String, String>,
  cache: Boolean) {
  try {
    // The response is discarded, so only the call's side effects matter.
    deserializer.read(
        method = "GET",
        path = endpoint,
        headers = additionalHeaders,
        cache = cache)
  } catch (err: Exception) {
    // Throwables that aren't Exceptions still propagate.
    ErrorReporter.report(err)
  }
}
