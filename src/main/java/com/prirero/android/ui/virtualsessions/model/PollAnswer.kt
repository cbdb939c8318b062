package com.prirero.android.ui.virtualsessions.model

/**
 * One answer of a poll execution; votes is null until results are shown.
 */
data class PollAnswer(
    val id: String,
    val votes: Int? = null
)
