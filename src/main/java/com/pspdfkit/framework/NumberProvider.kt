package com.pspdfkit.framework

/** A stored number. */
interface NumberProvider {
    val value: Number
}
