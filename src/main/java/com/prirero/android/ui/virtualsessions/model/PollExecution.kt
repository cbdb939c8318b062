package com.prirero.android.ui.virtualsessions.model

data class PollExecution(
    val id: String,
    val question: String? = null,
    val answers: List<PollAnswer> = emptyList()
)
