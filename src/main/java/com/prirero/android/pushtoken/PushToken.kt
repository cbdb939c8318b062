/*
 * Jackson-mapped holder for one push token id under the "pushTokenId" JSON key.
 */
package com.prirero.android.pushtoken

import com.fasterxml.jackson.annotation.JsonProperty

data class PushToken(
    @JsonProperty("pushTokenId") val pushTokenId: String = ""
)
