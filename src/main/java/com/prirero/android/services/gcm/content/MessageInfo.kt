/*
 * Serializable pair of a nullable title and a nullable, reassignable body, pinned to a fixed
 * serialVersionUID.
 */
package com.prirero.android.services.gcm.content

import java.io.Serializable

data class MessageInfo(val title: String?, var body: String?) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -3942307456795557883L
    }
}
