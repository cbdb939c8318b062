/*
 * Handles the results of the scan screen it extends. For a scanned activation code, it uses the
 * code's first three characters to look up legal requirements for the app's brand. If requirements
 * are returned, a policy dialog is shown before activation. If none exist, activation starts at
 * once. A failed lookup shows an error dialog. Activation navigates to the sync screen. A scanned
 * invitation email saves an email account with its token and then opens the event list with the
 * navigation graph's back stack cleared.
 */
package com.prirero.android.fragments

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.gocab17.R
import kotlinx.coroutines.launch
import o.MessageDialog
import o.Logger
import common.ServiceLocator as Services
import app.MainApplication

class ActivationWithScanFragment : ActivateScanFragment() {

    /**
     * Passes the child fragment manager, whose back stack is cleared before activation.
     */
    override fun onActivationCodeScanned(activationCode: String) {
        activateByCodeOrShowLegalRequirements(activationCode, childFragmentManager)
    }

    private fun activateByCodeOrShowLegalRequirements(activationCode: String, fragmentManager: FragmentManager) {
        // For example, "ABC123" gives "ABC"; codes shorter than three characters give an empty
        // short code.
        val shortCode = if (activationCode.isNotEmpty() && activationCode.length >= 3) {
            activationCode.substring(0, 3)
        } else {
            ""
        }
        val brandId = MainApplication.instance.branding()
        Services.legalRequirementsRepository().getLegalRequirementsForBrandAndShortCode(
            brandId,
            shortCode,
            object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                // Requirements were found, so activation is deferred to the policy dialog.
                override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                    showPolicyDialog(activationCode, legalRequirements, fragmentManager)
                }

                // The error is logged and a message dialog is shown; no activation happens on this
                // path.
                override fun onDownloadFailed(error: Throwable) {
                    Logger.log(error.toString())
                    MessageDialog.show(
                        childFragmentManager,
                        1721,
                        "general.operation_failed",
                        null
                    )
                }

                // No requirements exist for this brand and short code, so the child back stack is
                // cleared and activation starts at once.
                override fun onDownloadMissing() {
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    activateByCode(activationCode)
                }
            },
            "ActivationWithScanFragment"
        )
    }

    private fun showPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>, fragmentManager: FragmentManager) {
        // The callback given to the dialog does the same clearing and activation as the
        // no-requirements path.
        val eventPolicyDialog = EventPolicyDialog.newInstance {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            activateByCode(activationCode)
        }

        eventPolicyDialog.apply {
            // The requirements reach the dialog as a serializable ArrayList under
            // "legal_requirements"; the dialog is shown on the parent manager, not on the child
            // manager passed in.
            arguments = Bundle().apply {
                putSerializable("legal_requirements", legalRequirements)
            }
        }.show(parentFragmentManager, "event_policy_dialog")
    }

    private fun activateByCode(activationCode: String) {
        // Builds the sync destination with the code and a flag recording that the sync screen was
        // opened from the event list.
        val action = SyncFragment.syncFragmentDirections(activationCode, SyncParams.openedFromEventList(true), null)

        NavHostFragment.findNavController(this)
            .navigate(action.actionId, action.arguments, null, null)
    }

    override fun onInvitationEmailScanned(token: String, email: String) {
        // The coroutine is bound to the view lifecycle, so it is cancelled if the view is
        // destroyed before saving or navigating.
        viewLifecycleOwner.lifecycleScope.launch {
            val account = DBAccount(
                email, DBAccount.Type.Email, MainApplication.instance.branding(), token = token
            )

            Services.accountRepository().saveAccount(account)

            // Navigation runs only after saveAccount returns inside the coroutine.
            val eventListAction = EventListFragment.eventListDirection()
            // setPopUpTo on nav_graph with inclusive true clears the whole graph from the back
            // stack, so pressing back on the event list does not return here.
            NavHostFragment.findNavController(this@ActivationWithScanFragment)
                .navigate(
                    eventListAction.actionId,
                    eventListAction.arguments,
                    NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build(),
                    null
                )
        }
    }
}
