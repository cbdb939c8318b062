package com.prirero.android.ui.virtualsessions.model

/**
 * A live stream's initial state: the poll running when the viewer joins, if any.
 */
data class InitialState(
    val poll: Poll? = null
)
