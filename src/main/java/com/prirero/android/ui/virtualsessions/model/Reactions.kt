/*
 * A live stream's reaction counts; claps reads 0 when absent.
 */
package com.prirero.android.ui.virtualsessions.model

data class Reactions(
    val claps: Int = 0
)
