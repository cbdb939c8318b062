/*
 * Opens a legal document link from the "url" parameter by wrapping it in a LegalRequirement and
 * handing it to a PrireRoPolicyCreator built for the host activity.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement

class ShowLegalRequirementsFunction : PrireRoFunction() {
    companion object {
        const val urlParameter = "url"
    }

    override fun execute(mFrg: Fragment) {
        // A missing parameter becomes the string "null" through toString.
        val urlValue = parameters[urlParameter].toString()
        // Throws when the fragment is detached or its activity is not a PrireRoActivity.
        openPolicyLink(mFrg.activity as PrireRoActivity, urlValue)
    }

    /**
     * Builds the requirement and a new policy creator for each call, without keeping either one.
     */
    fun openPolicyLink(prireRoActivity: PrireRoActivity, legalDocumentUrl: String) {
        val legalReq = createLegalRequirement(legalDocumentUrl)
        getPrireRoPolicyCreator(prireRoActivity).openPolicyLink(legalReq)
    }

    fun createLegalRequirement(legalDocumentUrl: String): LegalRequirement {
        val legalRequirement = LegalRequirement()
        // Only the link is set; the label stays empty because no checkbox text is shown.
        legalRequirement.linkLabel = ""
        legalRequirement.link = legalDocumentUrl
        return legalRequirement
    }

    fun getPrireRoPolicyCreator(prireRoActivity: PrireRoActivity): PrireRoPolicyCreator {
        val policyCheckBoxListener = object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {
            // Only the policy link is opened here, checkbox changes are ignored
            override fun onPolicyCheckBoxClicked() {
            }
        }
        // The creator gets a listener that does nothing, so only its link-opening behaviour is
        // used here.
        return PrireRoPolicyCreator(prireRoActivity, policyCheckBoxListener)
    }
}
