package com.prirero.android.ui.virtualsessions.model

import com.fasterxml.jackson.annotation.JsonCreator

/**
 * A Q&A question of a live stream; sent is in seconds.
 */
data class Question(
    val id: String,
    val question: String? = null,
    val participant: String? = null,
    val pid: String? = null,
    val sent: Long = 0,
    val status: Status? = null
) {
    @Suppress("EnumEntryName")
    enum class Status {
        highlighted;

        companion object {
            /** A status the app doesn't handle reads as null rather than failing the whole list. */
            @JvmStatic
            @JsonCreator
            fun of(value: String?): Status? = values().find { it.name == value }
        }
    }
}
