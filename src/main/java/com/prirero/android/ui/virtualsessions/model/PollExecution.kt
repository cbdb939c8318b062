package com.prirero.android.ui.virtualsessions.model

data class PollExecution(
    val id: String,
    val question: String? = null,
    val answers: List<PollAnswer> = emptyList(),
    /** True once the votes of every answer are shown to all. */
    val resultsReleased: Boolean = false
)
