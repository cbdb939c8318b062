package com.pspdfkit.framework

/**
 * Stand-in for the PDF library's internals (not served): the outcome of a form keystroke, as
 * FormFieldExtensionsKt gives it: the text to take, or the error that refused it.
 */
internal data class KeystrokeResult(val resultText: String?, val error: String?)
