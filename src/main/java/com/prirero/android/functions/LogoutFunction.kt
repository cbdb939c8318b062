/*
 * Logs out of the active event. execute drops the event's push token and clears its local data on
 * the repository's dispatcher. For an invitation event it then revokes the access tokens of the
 * stored accounts before going to the event list. revokeInvitationToken takes one snapshot of the
 * accounts, starts one revoke per account that has a token, and merges their callbacks into a
 * single result. Both revoke outcomes and the non-invitation branch end in showEventList, which
 * resets the back stack.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.gocab17.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger
import o.AccountsContract
import common.ServiceLocator as AppModule
import o.LifecycleAccountsPresenter
import o.PushTokenManager
import app.EventRepository as LogoutRepository
import o.clearLocalEventData
import common.logError

class LogoutFunction(
        private val repository: LogoutRepository = AppModule.eventRepository(),
        private val scope: CoroutineScope = AppModule.appScope
) : PrireRoFunction() {
    override fun execute(fragment: Fragment) {
        // Without an active event there is nothing to log out of, so no coroutine is launched.
        if (repository.activeEvent == null) return

        scope.launch {
            val isInvitation = activeEvent.isInvitation()
            val event = activeEvent
            PushTokenManager.deleteForEvent(event)
            withContext(repository.dispatcher) { clearLocalEventData(repository, event) }
            if (isInvitation) {
                // The presenter is bound to the fragment's view lifecycle. Both callbacks
                // navigate, so a failed revoke is only logged and never blocks logout.
                revokeInvitationToken(
                        accountsPresenter = LifecycleAccountsPresenter(fragment.viewLifecycleOwner),
                        revokeInvitationListener =
                                object : AccountsContract.RevokeInvitationListener {
                                    override fun onRevokeSuccess() {
                                        showEventList(fragment)
                                    }

                                    override fun onRevokeError(errorCode: Int?) {
                                        logError("Revoke invitation token error: $errorCode")
                                        showEventList(fragment)
                                    }
                                }
                )
            } else {
                showEventList(fragment)
            }
        }
    }

    fun revokeInvitationToken(
            accountsPresenter: AccountsContract.AccountsPresenter,
            revokeInvitationListener: AccountsContract.RevokeInvitationListener
    ) {
        scope.launch {
            // first() takes one snapshot of the accounts and does not keep collecting.
            // Only accounts that still hold a token need revoking
            val tokenAccounts = accounts.first().filter { !it.accessToken.isNullOrEmpty() }
            if (tokenAccounts.isEmpty()) {
                revokeInvitationListener.onRevokeSuccess()
                return@launch
            }
            // Reports to the caller's listener once, after every revoke has finished.
            val combinedListener = object : AccountsContract.RevokeInvitationListener {
                // Counts down from the number of revokes started, and reaching zero reports to the
                // outer listener once. Example: with three accounts and one error, pending goes 3,
                // 2, 1, 0, and then onRevokeError receives that code.
                private val pending = AtomicInteger(tokenAccounts.size)
                @Volatile private var failed = false
                // With several failures, only the error code of the last one to arrive is kept.
                @Volatile private var lastError: Int? = null

                override fun onRevokeSuccess() {
                    finishOne()
                }

                override fun onRevokeError(errorCode: Int?) {
                    lastError = errorCode
                    failed = true
                    finishOne()
                }

                private fun finishOne() {
                    // decrementAndGet keeps the count correct when revoke callbacks arrive on
                    // different threads.
                    if (pending.decrementAndGet() != 0) return
                    if (failed) revokeInvitationListener.onRevokeError(lastError)
                    else revokeInvitationListener.onRevokeSuccess()
                }
            }
            tokenAccounts.forEach { account ->
                accountsPresenter.revoke(account, combinedListener)
            }
        }
    }

    val accounts: Flow<List<DBAccount>>
        get() = repository.database.appDao().observeAccounts()

    val activeEvent: PrireRoEvent
        get() = AppModule.eventRepository().activeEvent

    fun showEventList(fragment: Fragment) {
        // Callbacks can arrive after the fragment has been removed, and then navigation is
        // skipped.
        if (!fragment.isAdded) return
        val navController = fragment.findNavController()
        val destination = EventListFragment.eventListDirection().apply {
            // The parameters are copied into a LinkedHashMap, which is Serializable, under the
            // "params" key. When parameters is null, no argument is added.
            parameters?.let { arguments.putSerializable("params", LinkedHashMap(it)) }
        }
        // Popping up to the whole nav graph, inclusive, clears the back stack, so Back cannot
        // return to screens of the logged-out event.
        val options = NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
        navController.navigate(destination.actionId, destination.arguments, options)
    }
}
