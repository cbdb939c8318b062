package com.pspdfkit.framework

import io.reactivex.functions.Action
import o.FormElement

/**
 * Stand-in for the PDF library's internals (not served): runs a block on a form element as an
 * RxJava action (FormFieldExtensionsKt's setSelectedIndexesAsync).
 */
internal class ExecuteAction(private val element: FormElement, private val block: (FormElement) -> Unit) : Action {
    override fun run() {
        block(element)
    }
}
