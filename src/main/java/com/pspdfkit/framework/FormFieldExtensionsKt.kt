package com.pspdfkit.framework

import com.pspdfkit.annotations.actions.AnnotationTriggerEvent
import com.pspdfkit.datastructures.Range
import com.pspdfkit.forms.TextInputFormat
import com.pspdfkit.framework.jni.NativeTextRange
import io.reactivex.Completable
import io.reactivex.Single
import common.CheckBoxFormElement
import o.ChoiceFormElement
import common.ComboBoxFormElement
import o.FormElement
import app.ScriptAction as JavaScriptAction
import common.TextFormElement
import common.ToggleFormElement

/* Kotlin extension functions for convenient reactive API.
 *
 * These allow easily set the value of form fields in JavaScript enabled documents in a non-blocking fashion.
 */

internal fun FormElement.getInputFormat(): TextInputFormat? {
    // A field without a JavaScript action on FORM_CHANGED is plain text; otherwise the format
    // comes only from the script's leading function name.
    val action = (annotation.annotationInternal.getAdditionalAction(AnnotationTriggerEvent.FORM_CHANGED) as? JavaScriptAction) ?: return TextInputFormat.NORMAL
    val code = action.script
    return when {
        code.startsWith("AFNumber_Keystroke") -> TextInputFormat.NUMBER
        code.startsWith("AFDate_Keystroke") -> TextInputFormat.DATE
        code.startsWith("AFTime_Keystroke") -> TextInputFormat.TIME
        // Everything else is treated as a normal text field.
        else -> TextInputFormat.NORMAL
    }
}

internal fun ChoiceFormElement.getContents(): String {
    if (this is ComboBoxFormElement) {
        // For a combo box, a non-null custom value takes precedence over the selected options.
        formField.formFieldInternal.nativeFormControl.customValue?.let { value ->
            return value
        }
    }
    // Multiple selections come back as labels joined by commas, the same form setContents splits
    // on.
    return formField.formFieldInternal.nativeFormControl.selectedIndexes.joinToString(",") { i -> choiceFormField.optionContexts[i].label }
}

internal fun ChoiceFormElement.setContents(value: String?) {
    if (value == null) {
        if (this is ComboBoxFormElement) {
            setCustomValue(null)
        }
        selectedIndexes = emptyList()
        return
    }
    // The whole string is matched first, so a single label that contains a comma still selects its
    // option.
    val index = findOptionIndex(value)
    if (index >= 0) {
        selectedIndexes = listOf(index)
        return
    }
    val choices = value.split(",")
    // Every comma-separated part must name an option, or nothing is selected from the list.
    // Indexes end up in ascending order and duplicates are kept.
    if (choices.all { choice -> findOptionIndex(choice) >= 0 }) {
        selectedIndexes = choices.map(this::findOptionIndex).sorted()
        return
    }
    // A list box keeps its previous selection when the value matches no options.
    if (this is ComboBoxFormElement) {
        setCustomValue(value)
    }
}

private fun ChoiceFormElement.findOptionIndex(value: String): Int {
    return choiceFormField.optionContexts.indexOfFirst { option -> option.label == value }
}

internal fun TextFormElement.executeKeystrokeEvent(contents: String, change: String, range: Range, isFinal: Boolean): KeystrokeResult {
    val javaScriptProvider = annotation.annotationInternal.internalDocument?.javaScriptProvider
    // Without JavaScript the change is spliced in unvalidated: "abcd" with range 1 to 3 and change
    // "X" gives "aXd".
    if (javaScriptProvider == null || !(javaScriptProvider as DocumentJavaScriptManager).isEnabled()) {
        // Don't run validation keystrokes when JavaScript is not enabled for the document.
        return KeystrokeResult(contents.replaceRange(
                range.startPosition, range.endPosition, change).toString(), null)
    }
    val startPosition = range.startPosition
    val length = range.length
    val nativeRange = NativeTextRange(startPosition, length, ArrayList(), ArrayList())
    val result = formField.formFieldInternal.nativeFormControl.executeKeystrokeEventForTextSelection(contents, change, nativeRange, isFinal)
    // Accepted unless there is an error or the script set rc to false. A missing event also counts
    // as accepted.
    return if (result.error == null && result.event?.rc != false) {
        KeystrokeResult(result.value?.stringValue, null)
    } else {
        KeystrokeResult(null, result.error?.message)
    }
}

internal fun ChoiceFormElement.executeKeystrokeEvent(contents: String): KeystrokeResult {
    val internalDocument = annotation.annotationInternal.internalDocument
    val javaScriptProvider = internalDocument?.javaScriptProvider
    if (javaScriptProvider == null || !(javaScriptProvider as DocumentJavaScriptManager).isEnabled()) {
        // Don't run validation keystrokes when JavaScript is not enabled for the document.
        return KeystrokeResult(contents, null)
    }
    val result = formField.formFieldInternal.nativeFormControl.executeKeystrokeEventForComboOrListFields(contents)
    return if (result.error == null && result.event?.rc != false) {
        KeystrokeResult(result.value?.stringValue, null)
    } else {
        KeystrokeResult(null, result.error?.message)
    }
}

internal fun ChoiceFormElement.executeKeystrokeEventAndUpdateContents() {
    val (value, error) = executeKeystrokeEvent(getContents())
    // A rejected value leaves the field untouched, but an accepted null value clears the
    // selection.
    if (error == null) setContents(value)
}

internal fun <R> FormElement.executeAsync(block: (FormElement) -> R): Single<R> {
    val internalDocument = annotation.annotationInternal.internalDocument
    if (internalDocument == null) {
        return Single.error(IllegalStateException("Can't set value to form elements that are not attached to a document!"))
    }
    // Nothing runs until subscription, and then it runs on the document's scheduler.
    return Single.fromCallable {
        return@fromCallable block(this)
    }.subscribeOn(internalDocument.getScheduler(5)) // normal priority
}

/**
 * Sets the text of the editable form field.
 *
 * @param text The text to set for the form element.
 */
fun TextFormElement.setTextAsync(text: String) = executeAsync {
    text.checkNotNull("text")
    formField.formFieldInternal.nativeFormControl.setText(text)
}

/**
 * Check the radio box or check box element.
 */
fun CheckBoxFormElement.selectAsync() = executeAsync {
    select()
}

/**
 * Toggle a checkbox or radio button.
 */
fun ToggleFormElement.toggleSelectionAsync() = executeAsync {
    if (isSelected) deselect() else select()
}

/**
 * Set the indexes for the selected options of this control.
 *
 * @param selectedIndexes The list of indexes to select.
 */
fun ChoiceFormElement.setSelectedIndexesAsync(selectedIndexes: List<Int>): Completable {
    // Keystroke handling runs after the new indexes are set, so the script can rewrite the
    // resulting contents.
    val block: (FormElement) -> Unit = {
        this.selectedIndexes = selectedIndexes
        this.executeKeystrokeEventAndUpdateContents()
    }
    val internalDocument = annotation.annotationInternal.internalDocument
    if (internalDocument == null) {
        return Completable.error(IllegalStateException("Can't set value to form elements that are not attached to a document!"))
    }
    return Completable.fromAction(ExecuteAction(this, block))
        .subscribeOn(internalDocument.getScheduler(5)) // normal priority
}

/**
 * Set the list items custom value for this combo box.
 */
fun ComboBoxFormElement.setCustomValueAsync(value: String?) = executeAsync {
    // Keystroke handling runs only when setCustomValue reports an anomaly, and the result reports
    // whether it ran.
    val anomalyDetected = setCustomValue(value)
    if (anomalyDetected) {
        executeKeystrokeEventAndUpdateContents()
        return@executeAsync true
    }
    return@executeAsync false
}
