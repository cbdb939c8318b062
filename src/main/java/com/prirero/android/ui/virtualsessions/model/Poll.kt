package com.prirero.android.ui.virtualsessions.model

/**
 * A live stream's poll: its current execution, if any, and the id of the user's answer.
 */
data class Poll(
    val pollExecution: PollExecution? = null,
    val userAnswer: String? = null
)
