package com.pspdfkit.framework

/** A stored rectangle in page coordinates. */
interface PageRectProvider {
    val top: Float
    val right: Float
    val bottom: Float
    val left: Float
}
