/*
 * Runs the form's keystroke script on every edit to a text field, so the script can accept the
 * input as typed, rewrite the field's text, or keep the old characters.
 */
package com.pspdfkit.framework

import android.text.InputFilter
import android.text.Spanned
import shared.EditableFormElement
import shared.TextFieldElement

class FormElementInputFilter(private val formElement: EditableFormElement) : InputFilter {
    override fun filter(source: CharSequence, fromIndex: Int, targetError: Int, dest: Spanned, saveChanges: Int, lastReadTarget: Int): CharSequence? {
        val enteredText = source.subSequence(fromIndex, targetError).toString()
        // Builds the whole text as it would look after the edit; for example, dest "abc", range
        // 1..2 and source "X" give "aXc".
        val originalText = dest.toString().replaceRange(saveChanges, lastReadTarget, enteredText).toString()
        // The element must be a TextFieldElement, or the cast throws.
        val executeFormKeystrokeEvent = FormScriptExecutor.executeKeystrokeEvent(formElement as TextFieldElement, originalText)
        val resultText = executeFormKeystrokeEvent.getResultText()
        if (resultText != null) {
            // The keystroke script left the edit unchanged, so accept it as typed.
            if (resultText == originalText) {
                return null
            }
            formElement.setText(resultText)
        }
        // Returning the replaced span of dest keeps the old characters, so the typed input is
        // dropped; any rewritten text has already been set on the element.
        return dest.subSequence(saveChanges, lastReadTarget)
    }
}
