/*
 * Navigates to the sync screen with an activation code, taken from the "actcode" parameter or from
 * an invitation matching the "eid" and "pid" parameters. The lookup runs in an app-scope coroutine
 * that fetches the invitations of each stored email and login account.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.models.Invitation
import com.prirero.android.models.result.NetworkResult
import common.ServiceLocator as Injector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ActivateEventFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {

        val actCode = parameters["actcode"] as? String
        // A present "actcode" navigates at once, and the invitation lookup below still runs when
        // "eid" and "pid" are also set.
        if (actCode != null) activateEvent(fragment, actCode)
        val eid = parameters["eid"] as? String
        val pid = parameters["pid"] as? String

        // Look for an invitation to this event and participant among the invitations of the stored accounts
        if (!eid.isNullOrEmpty() && !pid.isNullOrEmpty())
        Injector.appScope.launch {
            val repository = Injector.eventRepository()
            val types = arrayOf(
                DBAccount.Type.Email,
                DBAccount.Type.AccountLogin
            )
            val accounts =
                repository.database.appDao().observeAccounts().first()
                    .filter { it.type in types }
            val invitations = mutableListOf<Invitation>()
            accounts.forEach { account ->
                val email = account.email ?: ""
                when (val result = repository.fetchInvitation(email)) {
                    is NetworkResult.Success -> result.data.let {
                        // Nested invitations are added after their parents, one level deep; with X
                        // holding [Y], the list grows by X, then Y.
                        val direct = it.invitations.flatMap { invitation -> invitation.invitations ?: emptyList() }
                        invitations += it.invitations
                        invitations += direct
                    }
                    else -> Unit
                }
            }
            val invitation = invitations.firstOrNull { it.eid == eid && it.pid == pid }
            // Skips navigation when the fragment was removed while the requests ran.
            invitation?.let { if (fragment.isAdded) activateEvent(fragment, it.actcode) }
        }
    }

    private fun activateEvent(root: Fragment, actCode: String) {
        val destination = SyncFragment.syncFragmentDirections(
            actCode, SyncParams.isAnInvitation(true), null
        )
        root.findNavController().navigate(destination.actionId, destination.arguments, null, null)
    }
}
