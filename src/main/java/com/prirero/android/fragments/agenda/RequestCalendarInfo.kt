package com.prirero.android.fragments.agenda

import common.ErrorLogger
import core.DataRepository

/**
 * Fires the POST and discards the response; failures go to ErrorLogger and never reach the
 * caller.
 */
private suspend fun DataRepository.requestCalendarInfo(endpoint: String, bodyWithRequiredParams: Map<String, Any>?, additionalHeaders: Map<String, String>, cache: Boolean) {
    try {
        fetch("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
    } catch (e: Exception) {
        ErrorLogger.log(e)
    }
}
