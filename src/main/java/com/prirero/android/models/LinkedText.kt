/*
 * Models a piece of labelled text that Jackson maps from "text", "metadata", "index" and
 * "icon_url" and that can be made clickable inside a Spannable. applyStyle marks the label's range
 * as bold and attaches a LinkedTextSpan carrying an optional AppScriptInfo. On click, that span
 * sets the label into the action's params and hands the action to the app script executor. equals
 * and hashCode compare the same four fields, and the secondary constructors fill in defaults for
 * whichever fields are not passed.
 */
package com.prirero.android.models

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.IOException
import java.io.Serializable
import common.ServiceLocator as AppContainer
import o.ErrorReporter

/**
 * Wrapper to allow for linked text spanning
 */
data class LinkedText(
    @JsonProperty("text")
    var label: String = "",

    @JsonProperty("metadata")
    var metadata: Any?,

    @JsonProperty("index")
    var startIndex: Int = 0,

    @JsonProperty("icon_url")
    var iconUrl: String = ""
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because exact runtime classes are compared, a subclass instance is never equal to a
        // plain LinkedText.
        if (javaClass != other?.javaClass) return false

        return other is LinkedText &&
                startIndex == other.startIndex &&
                iconUrl == other.iconUrl &&
                label == other.label &&
                metadata == other.metadata
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares, keeping equal objects' hashes equal.
        return arrayOf(this.startIndex, this.iconUrl, this.label, this.metadata).contentHashCode()
    }

    /**
     * The secondary constructors chain down to the primary one, defaulting the label to "", the
     * index to 0 and the icon URL to "".
     */
    constructor(@JsonProperty("metadata") metadata: Any?) : this("", metadata, 0)

    constructor(@JsonProperty("text") label: String, @JsonProperty("metadata") metadata: Any?) : this(label, metadata, 0)

    constructor(@JsonProperty("text") label: String, @JsonProperty("metadata") metadata: Any?, @JsonProperty("index") startIndex: Int) : this(label, metadata, startIndex, "")

    @Suppress("SuspiciousVarProperty")
    fun applyStyle(targetSpannable: Spannable, startIndex: Int, action: AppScriptInfo?) {
        val linkedTextSpan = LinkedTextSpan(
                linkedText = this,
        ).also { it.action = action }

        // Uses the startIndex argument, not the field, so the range is [startIndex, startIndex +
        // label.length); for example, 4 with "Help" covers 4 to 8. Exclusive flags keep text
        // inserted at either edge outside the span.
        targetSpannable.setSpan(linkedTextSpan, startIndex, startIndex + this.label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        targetSpannable.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + this.label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun toString(): String {
        return "LinkedText{iconUrl='$iconUrl', label='$label', metadata=$metadata, startIndex=$startIndex}"
    }

    class LinkedTextSpan(val linkedText: LinkedText) : ClickableSpan() {
        var action: AppScriptInfo? = null

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Removes the underline that ClickableSpan's default styling applies.
            ds.isUnderlineText = false
        }

        override fun onClick(view: View) {
            // With no action set, a click does nothing.
            action?.run {
                try {
                    // Each click replaces the action's params with a clone holding "text" set to
                    // this label.
                    val params = cloneParams().also { it.put("text", linkedText.label) }
                    this.params = params
                    AppContainer.appScriptsExecutor().executeAppScript(this)
                } catch (e: IOException) {
                    // Only IOException is caught and reported; other exceptions propagate from
                    // onClick.
                    ErrorReporter.report(e)
                }
            }
        }
    }

    companion object {
        private const val serialVersionUID = 5677583653529076755L
    }
}
