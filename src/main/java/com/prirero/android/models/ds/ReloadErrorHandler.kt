/*
 * Logs a reload error without emitting a value or rethrowing it.
 */
package com.prirero.android.models.ds

import common.ErrorLogger
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.onReloadError(e: Throwable) {
    ErrorLogger.log(e)
}
