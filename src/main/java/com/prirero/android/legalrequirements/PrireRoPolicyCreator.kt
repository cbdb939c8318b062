/*
 * Builds a vertical list of consent rows, one per LegalRequirement, each holding a tinted CheckBox
 * and a TextView whose label comes from a mustache template with the link label inserted. Checking
 * a box writes isAccepted back into its requirement and then notifies the listener. Tapping the
 * text toggles the box, and the link label inside the text carries a span that opens a
 * PolicyDialog with the requirement's link label, text and URL. The checkbox tint is resolved once
 * at construction from the theme's activation-screen button color, with R.color.orange as the
 * fallback.
 */
package com.prirero.android.legalrequirements

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.policy.PolicyDialog
import com.prirero.android.utils.RenderValues
import com.prirero.gocab17.R

import java.util.ArrayList
import java.util.HashMap

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import core.TemplateRenderer as TemplateEngine
import o.ErrorReporter

class PrireRoPolicyCreator(val activity: AppCompatActivity,
                          private val prireRoPolicyCheckBoxListener: PrireRoPolicyCheckBoxListener) {

    interface PrireRoPolicyCheckBoxListener {
        /**
         * Called after every checked-state change, once isAccepted has been updated, including
         * changes made by tapping the row's text.
         */
        fun onPolicyCheckBoxClicked()
    }

    /**
     * All four start at 0 and nothing in this class changes them, so createPolicyLayout gives the
     * outer layout zero margins.
     */
    private var PRIRERO_POLICY_TOP_MARGIN_DP: Int = 0
    private var PRIRERO_POLICY_BOTTOM_MARGIN_DP: Int = 0
    private var PRIRERO_POLICY_LEFT_MARGIN_DP: Int = 0
    private var PRIRERO_POLICY_RIGHT_MARGIN_DP: Int = 0

    private val PRIRERO_POLICY_TEXT_COLOR = "#FF4A4A4A"
    private val PRIRERO_POLICY_TEXT_SIZE_SP = 12f
    private val PRIRERO_POLICY_LINK_COLOR = "#000000"

    /**
     * These two colors are used only when checkBoxColor is null: the border color for the disabled
     * and unchecked states, the filled color for checked.
     */
    private val PRIRERO_POLICY_FILLED_CHECKBOX_COLOR = "#fb4f15"
    private val PRIRERO_POLICY_BORDER_CHECKBOX_COLOR = "#FF9B9B9B"

    private val PRIRERO_POLICY_ROW_TOP_MARGIN_DP = 5
    private val PRIRERO_POLICY_ROW_BOTTOM_MARGIN_DP = 5

    private val themeHelper: ThemeHelper = ThemeHelper.getInstance()
    /**
     * Has no initializer, so the init block must assign it before any other use.
     */
    private var checkBoxColor: Int?


    private fun initCheckBoxColor() {
        try {
            val color = ThemeHelper.getInstance().getTheme().getActivationScreens().path( "button").path( "background_color").asText()
            // Any exception while reading or parsing the theme color is reported and leaves the
            // default assigned in init unchanged.
            this.checkBoxColor = themeHelper.parseColor(color, defaultCheckBoxColor())
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }

    }

    private fun defaultCheckBoxColor() = ContextCompat.getColor(activity, R.color.orange)

    init {
        // The default is set first so the field already holds a color if the theme lookup that
        // follows throws.
        this.checkBoxColor = defaultCheckBoxColor()
        initCheckBoxColor()
    }

    /**
     * Rows are added in list order and only the last row gets the larger bottom margin; an empty
     * list returns the empty outer layout. Every row reuses the same checkbox and text view ids,
     * so those ids repeat across rows.
     */
    fun createPrireRoPolicyView(legalRequirements: ArrayList<LegalRequirement>): View {
        val prireRoMainTabsLayout = createPolicyLayout()
        for ((index, requirement) in legalRequirements.withIndex()) {
            val prireRoTabLayout = createPolicyRowLayout(index == legalRequirements.size - 1)
            val prireRoCheckBox = createPolicyCheckbox(requirement, checkBoxColor)
            prireRoTabLayout.addView(prireRoCheckBox)
            val textView = createPolicyText(requirement, prireRoCheckBox)
            prireRoTabLayout.addView(textView)
            prireRoMainTabsLayout.addView(prireRoTabLayout)
        }

        return prireRoMainTabsLayout
    }

    private fun createPolicyLayout(): LinearLayout {
        val mainLayout = LinearLayout(activity)
        mainLayout.setOrientation(LinearLayout.VERTICAL)
        mainLayout.setId(R.id.spp_main_layout)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Margins convert dp to pixels with the system display density; for example, 5 dp at
        // density 2.0 becomes 10 px.
        layoutParams.setMargins(
            (PRIRERO_POLICY_LEFT_MARGIN_DP * Resources.getSystem().displayMetrics.density).toInt(),
            (PRIRERO_POLICY_TOP_MARGIN_DP * Resources.getSystem().displayMetrics.density).toInt(),
            (PRIRERO_POLICY_RIGHT_MARGIN_DP * Resources.getSystem().displayMetrics.density).toInt(),
            (PRIRERO_POLICY_BOTTOM_MARGIN_DP * Resources.getSystem().displayMetrics.density).toInt()
        )
        mainLayout.setLayoutParams(layoutParams)

        return mainLayout
    }

    private fun createPolicyRowLayout(isLastRow: Boolean): LinearLayout {
        val prireRoTabLayout = LinearLayout(activity)
        prireRoTabLayout.orientation = LinearLayout.HORIZONTAL
        val tabLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        if (isLastRow) {
            // The last row keeps the 5 dp top margin but gets 16 dp below it; at density 3.0 that
            // is 15 px on top and 48 px at the bottom.
            tabLayoutParams.setMargins(
                0,
                (PRIRERO_POLICY_ROW_TOP_MARGIN_DP * Resources.getSystem().displayMetrics.density).toInt(),
                0,
                (16 * Resources.getSystem().displayMetrics.density).toInt()
            )
        } else {
            tabLayoutParams.setMargins(
                0,
                (PRIRERO_POLICY_ROW_TOP_MARGIN_DP * Resources.getSystem().displayMetrics.density).toInt(),
                0,
                (PRIRERO_POLICY_ROW_BOTTOM_MARGIN_DP * Resources.getSystem().displayMetrics.density).toInt()
            )
        }
        prireRoTabLayout.layoutParams = tabLayoutParams

        return prireRoTabLayout
    }

    private fun createPolicyCheckbox(
        legalRequirement: LegalRequirement,
        checkBoxColor: Int?
    ): CheckBox {
        val checkBox = CheckBox(activity)
        checkBox.setId(R.id.spp_checkbox)

        checkBox.buttonTintList = privacyCheckboxColor(checkBoxColor)
        checkBox.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT
        )
        checkBox.gravity = Gravity.CENTER_VERTICAL;
        // Fires on every change, including programmatic toggles from the text click, so isAccepted
        // always follows the box state.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            legalRequirement.isAccepted = isChecked
            prireRoPolicyCheckBoxListener.onPolicyCheckBoxClicked()
        }

        return checkBox
    }

    private fun privacyCheckboxColor(checkBoxColor: Int?): ColorStateList {
        // Colors are matched to these state sets by index, and the first set that matches the
        // view's state wins: disabled, then enabled and unchecked, then enabled and checked.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)
        )
        // With a theme color all three states share it, so checked and unchecked differ only by
        // the checkbox drawable, not by tint.
        val colors: IntArray = if (checkBoxColor != null) {
            intArrayOf(checkBoxColor, checkBoxColor, checkBoxColor)
        } else {
            intArrayOf(
                    Color.parseColor(PRIRERO_POLICY_BORDER_CHECKBOX_COLOR),
                    Color.parseColor(PRIRERO_POLICY_BORDER_CHECKBOX_COLOR),
                    Color.parseColor(PRIRERO_POLICY_FILLED_CHECKBOX_COLOR)
            )
        }
        return ColorStateList(states, colors)
    }


    private fun createPolicyText(
        legalRequirement: LegalRequirement,
        checkBox: CheckBox
    ): TextView {
        val textView = TextView(activity)
        textView.setId(R.id.spp_text_view)
        textView.setPadding(
            (5 * Resources.getSystem().displayMetrics.density).toInt(),
            (0 * Resources.getSystem().displayMetrics.density).toInt(),
            (5 * Resources.getSystem().displayMetrics.density).toInt(),
            0
        )
        textView.setTextColor(Color.parseColor(PRIRERO_POLICY_TEXT_COLOR))
        textView.setLinkTextColor(Color.parseColor(PRIRERO_POLICY_LINK_COLOR))
        textView.setTextSize(PRIRERO_POLICY_TEXT_SIZE_SP)
        // Triple braces make the template engine insert the link label without HTML escaping; for
        // example, a link label "Terms & Conditions" stays as written instead of becoming "Terms
        // &amp; Conditions".
        val templatePreventEncoding =
            preventMustacheTemplateHtmlEncoding(legalRequirement.label)
        val text = fillTemplateWithLinkValue(
            template = templatePreventEncoding,
            value = legalRequirement.linkLabel
        )
        textView.text = text
        // Screen readers announce the same rendered text that is shown.
        textView.contentDescription = text
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.FILL
        textView.layoutParams = layoutParams
        textView.setClickable(true)
        textView.setOnClickListener() {
            // Tapping the row's text flips the box, which in turn runs the checkbox listener.
            checkBox.isChecked = !checkBox.isChecked
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Must come after the text is set, because the link span is located by searching the
        // rendered text.
        makeTextClickable(textView, legalRequirement)

        return textView
    }

    private fun preventMustacheTemplateHtmlEncoding(mustacheTemplate: String): String {
        // Only the exact form {{link}} is converted; a variant such as "{{ link }}" keeps the
        // engine's escaping.
        return mustacheTemplate.replace("{{link}}", "{{{link}}}")
    }

    private fun fillTemplateWithLinkValue(
        template: String,
        value: String
    ): String {
        val map = HashMap<String, String>()
        map["link"] = value
        // The template sees a single variable, link, set to the requirement's link label.
        return TemplateEngine.execute(template, RenderValues(map))
    }

    private fun makeTextClickable(
        textView: TextView,
        legalRequirement: LegalRequirement
    ) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPolicyLink(legalRequirement)
            }
        }

        makeLinkEventually(textView, legalRequirement.linkLabel, clickableSpan)
    }

    private fun makeLinkEventually(textView: TextView, link: String, span: ClickableSpan) {
        val wordToSpan: Spannable = SpannableString(textView.text)

        val startIndexOfLink = textView.text.toString().indexOf(link)
        // When the label does not appear in the rendered text, the text stays plain and no policy
        // dialog can be opened from it.
        if (startIndexOfLink == -1) return // cant find link in text

        wordToSpan.setSpan(
            span,
            startIndexOfLink,
            startIndexOfLink + link.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.movementMethod = LinkMovementMethod.getInstance()
        // The text is replaced with a spannable copy so the span set above takes effect.
        textView.setText(wordToSpan, TextView.BufferType.SPANNABLE)
    }

    fun openPolicyLink(legalRequirement: LegalRequirement) {
        // The dialog title is the link label, not the requirement's template label.
        val title = legalRequirement.linkLabel
        val text = legalRequirement.text
        val url = legalRequirement.link
        openPolicyDialog(title, text, url)
    }


    private fun openPolicyDialog(
        title: String,
        text: String, url: String
    ) {
        val policyDialog =
            PolicyDialog()

        val policyArgs = Bundle()
        // PolicyDialog receives these three strings only through its arguments bundle, under these
        // keys.
        policyArgs.putString("title_policy_arg", title)
        policyArgs.putString("text_policy_arg", text)
        policyArgs.putString("url_policy_arg", url)

        policyDialog.arguments = policyArgs
        // Every call creates and shows a new PolicyDialog through the activity's support fragment
        // manager, tagged "policy_dialog".
        policyDialog.show(activity.supportFragmentManager, "policy_dialog")
    }
}
