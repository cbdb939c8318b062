package com.prirero.android.ui.virtualsessions.model

/**
 * One answer of a poll execution, with the text shown for it; votes is null until results are shown.
 */
data class PollAnswer(
    val id: String,
    val text: String? = null,
    val votes: Int? = null
)
