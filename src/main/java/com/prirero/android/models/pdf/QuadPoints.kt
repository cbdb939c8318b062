package com.prirero.android.models.pdf

/** The four corners of a marked quadrilateral, in PDF points. */
data class QuadPoints(
    val x1: Float = 0f, val y1: Float = 0f,
    val x2: Float = 0f, val y2: Float = 0f,
    val x3: Float = 0f, val y3: Float = 0f,
    val x4: Float = 0f, val y4: Float = 0f
)
