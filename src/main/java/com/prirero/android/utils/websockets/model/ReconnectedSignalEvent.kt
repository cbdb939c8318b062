/*
 * Signal event whose type is fixed to "reconnected", carrying the given app script path.
 */
package com.prirero.android.utils.websockets.model

data class ReconnectedSignalEvent(
        val reconnectedAppScriptPath: String
) : SignalEvent("reconnected", reconnectedAppScriptPath)
