/*
 * Logs the Throwable via ErrorLogger; the collector receives no emission.
 */
package com.prirero.android.models.block

import kotlinx.coroutines.flow.FlowCollector
import common.ErrorLogger

internal suspend fun FlowCollector<Any?>.reportLoadLazyBlockDataError(e: Throwable) {
    ErrorLogger.log(e)
}
