/*
 * Builds the event list screen's state from the database and the network: it exposes observed
 * accounts, events and the active event, and merges stored event rows with invitation rows fetched
 * for every account into `eventsRowList`. The stored-event flow drops the active event, and the
 * invitation flow drops invitations already stored as events. Fetch errors become `messages`, and
 * a 401 also removes the account. Back navigation and removal actions run in `viewModelScope` and
 * read the active event or delete data through the repository.
 */
package com.prirero.android.eventlist

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.room.withTransaction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import common.ErrorLogger
import core.EventCallback
import core.ErrorMessage
import core.EventListAction
import app.EventRepository
import core.EventRows
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.lifecycle.Observer
import o.SingleLiveEvent
import core.toRowInfo
import o.removeEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * `dispatcher` is applied with `flowOn` to both row flows, so their database reads and invitation
 * fetches run there rather than on the collector's thread.
 */
class EventListViewModel(
    private val repository: EventRepository = EventRepository.getInstance(),
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    val actions = SingleLiveEvent<EventListAction>()
    /**
     * Filled with `postValue` from `eventsDataErrorReceived`, which can be called from the
     * `dispatcher` thread inside the invitation flow.
     */
    val messages = SingleLiveEvent<ErrorMessage>()
    val events: LiveData<PrireRoEvent>
    val accounts: LiveData<List<DBAccount>>
    val eventList: LiveData<List<PrireRoEvent>>
    val eventsRowList: LiveData<EventRows?>

    companion object {
        // Reads the shared repository instance, not the `repository` passed to this view model, so
        // an injected repository is not consulted here.
        fun currentEvent(): PrireRoEvent = EventRepository.getInstance().activeEvent
    }

    init {
        val activeEvent = repository.database.appDao().observeActiveEvent()

        events = activeEvent.distinctUntilChanged()

        accounts = repository.database.appDao().observeAccounts()
            .distinctUntilChanged()
            .asLiveData()

        eventList = repository.database.appDao().observeEvents()
            .distinctUntilChanged()
            .asLiveData()

        // Re-reads the active event in a transaction on every events emission, so the filter uses
        // the id that is current when the list changes rather than one captured earlier.
        val eventRowsFlow = repository.database.appDao().observeEvents()
            .distinctUntilChanged()
            .map { eventsFromDb -> eventsFromDb.map { event -> event.toRowInfo() } }
            .map { rowsFromDb ->
                val currentActiveEvent = repository.database.withTransaction {
                    repository.database.appDao().getActiveEvent()
                }

                val activeEventId = currentActiveEvent?.appEIDPID

                when {
                    // Returning null rather than an empty `EventRows` lets `combine` tell apart
                    // "no stored events". Stored events carry no categories, hence the empty
                    // second list.
                    rowsFromDb.isEmpty() -> null

                    else -> EventRows(
                        // filter out the active event
                        rowsFromDb.filter { it.event?.appEIDPID.orEmpty() != activeEventId },
                        emptyList()
                    )
                }
            }
            .flowOn(dispatcher)

        // Every change to the account list fetches invitations again for every account, one after
        // another.
        val invitationRowsFlow = repository.database.appDao().observeAccounts()
            .distinctUntilChanged()
            .map { accounts ->
                when {
                    accounts.isEmpty() -> null

                    // Request all invitations and put them into the list if the event is not present in the DB
                    else -> {
                        val dbEvents = repository.database.withTransaction {
                            repository.database.appDao().getEvents()
                        }
                        val dbEventsLookup = dbEvents.map { event -> event.appEIDPID }
                        val invitationEvents = arrayListOf<EventRowInfo>()
                        val invitationCategories = arrayListOf<InvitationResponse.Category>()

                        // An account whose fetch fails or whose type is not handled adds nothing.
                        // A successful response adds all its categories even when every invitation
                        // is filtered out.
                        accounts.forEach { account ->
                            loadInvitation(account)?.let { response ->
                                invitationCategories.addAll(response.categories)
                                // An invitation with eid 12 and pid 3 becomes "12-3" and is
                                // skipped when a stored event has that `appEIDPID`. The lookup is
                                // a list, so each check scans all stored ids.
                                invitationEvents.addAll(
                                    response.invitations
                                        .filter { invitation ->
                                            dbEventsLookup.contains("${invitation.eid}-${invitation.pid}").not()
                                        }
                                        .map { it.toRowInfo() }
                                )
                            }
                        }

                        EventRows(invitationEvents, invitationCategories)
                    }
                }
            }
            .flowOn(dispatcher)

        // `combine` emits only after both flows have emitted once, then on each later emission of
        // either. The result is null only when both sides are null; stored rows come before
        // invitation rows.
        eventsRowList = combine(eventRowsFlow, invitationRowsFlow) { fromEvents, fromInvitations ->
            if (fromEvents == null && fromInvitations == null) {
                null
            } else {
                val mergedEvents = arrayListOf<EventRowInfo>().apply {
                    addAll(fromEvents?.events ?: emptyList())
                    addAll(fromInvitations?.events ?: emptyList())
                }

                val categories = arrayListOf<InvitationResponse.Category>().apply {
                    addAll(fromEvents?.categories ?: emptyList())
                    addAll(fromInvitations?.categories ?: emptyList())
                }

                EventRows(mergedEvents, categories)
            }
        }.asLiveData()
    }

    private suspend fun loadEmailInvitation(account: DBAccount): InvitationResponse? {
        // A missing email is sent as an empty string.
        return when (val result = EventRepository.getInstance().fetchInvitation(account.email ?: "")) {
            is NetworkResult.Success -> result.data
            is NetworkResult.Error -> {
                // A missing HTTP code becomes 0, which takes the generic failure branch.
                eventsDataErrorReceived(account, result.httpCode?.toInt() ?: 0)
                ErrorLogger.log(result.exception)
                return null
            }
            else -> return null
        }
    }

    private suspend fun loadTPLInvitation(account: DBAccount): InvitationResponse? {
        return when (val result = EventRepository.getInstance().fetchTplInvitation(account.accountId ?: "", account.extras)) {
            is NetworkResult.Success -> result.data
            is NetworkResult.Error -> {
                eventsDataErrorReceived(account, result.httpCode?.toInt() ?: 0)
                ErrorLogger.log(result.exception)
                return null
            }
            else -> return null
        }
    }

    /**
     * Email and AccountLogin accounts use the email endpoint, and ThirdPartyClient uses the TPL
     * endpoint with `accountId` and `extras`. Any other type yields null without a message.
     */
    private suspend fun loadInvitation(account: DBAccount): InvitationResponse? {
        return when (account.type) {
            DBAccount.Type.Email,
            DBAccount.Type.AccountLogin -> return loadEmailInvitation(account)
            DBAccount.Type.ThirdPartyClient -> loadTPLInvitation(account)
            else -> null
        }
    }

    private fun eventsDataErrorReceived(account: DBAccount, code: Int) {
        // On 401 the account is removed asynchronously. The resulting account-list change makes
        // `invitationRowsFlow` fetch again for the remaining accounts.
        if (code == 401) {
            messages.postValue(ErrorMessage(1700, "account.tpl.unauthorized"))
            viewModelScope.launch {
                repository.removeAccount(account)
            }
        } else {
            messages.postValue(ErrorMessage(1703, "account.tpl.invitations_failed"))
        }
    }

    /**
     * With an active event it navigates up, first clearing the parent back stack when the screen
     * was opened from the event lock. With no active event it finishes the activity instead.
     */
    fun handleOnBackPressed(fragment: EventListFragment) {
        viewModelScope.launch {
            val softNavGraphNavController = fragment.findNavController()
            val openedFromLockScreen = fragment.arguments?.getBoolean("openEventListFromEventLock", false) == true
            val activeEvent = repository.database.withTransaction {
                repository.database.appDao().getActiveEvent()
            }

            activeEvent?.let { event ->
                if (openedFromLockScreen) {
                    clearBackStack(fragment.parentFragmentManager)
                }
                softNavGraphNavController.navigateUp()
            } ?: run {
                // no active event left, so the activity is closed
                fragment.requireActivity().finishAfterTransition()
            }
        }
    }

    fun removeEventClicked(event: PrireRoEvent) {
        viewModelScope.launch {
            repository.removeEvent(event)
            // Set only after `removeEvent` returns, so the toolbar action follows the deletion.
            // `viewModelScope` runs on the main thread, so `value` can be assigned directly.
            actions.value = EventListAction(EventListActionType.CLEAR_TOOLBAR_NAVIGATION, null)
        }
    }

    /**
     * The account is removed first, then its invitations are fetched using the in-memory `account`
     * and each is deleted locally by its "eid-pid" id in its own transaction. A failed fetch posts
     * an error message through `eventsDataErrorReceived` and deletes nothing.
     */
    fun removeAccountClicked(account: DBAccount) {
        viewModelScope.launch {
            repository.removeAccount(account)

            val invitations = loadInvitation(account)?.invitations ?: return@launch
            invitations.forEach { invitation ->
                // local removal of the invitation
                val invitationID = "${invitation.eid}-${invitation.pid}"
                repository.database.withTransaction {
                    repository.deleteInvitation(invitationID)
                }
            }
        }
    }

    private fun clearBackStack(fm: FragmentManager) {
        // A null name with `POP_BACK_STACK_INCLUSIVE` pops every entry on this manager's back
        // stack.
        fm.popBackStack(null, POP_BACK_STACK_INCLUSIVE)
    }

    class EventCallbackObserver(private var callback: EventCallback) : Observer<EventCallback.Payload> {
        /**
         * Forwards every observed payload straight to the stored callback.
         */
        override fun onChanged(payload: EventCallback.Payload) = callback(payload)
    }

    enum class EventTimeStatus(val statusString: String) {
        SELECTED("SELECTED"),
        TESTING("TESTING"),
        CURRENT("CURRENT"),
        UPCOMING("UPCOMING"),
        PAST("PAST"),
        UNKNOWN("UNKNOWN");

        companion object {
            /**
             * Matching ignores case, so "upcoming" gives UPCOMING. An unmatched string such as
             * "later" falls back to PAST, not UNKNOWN.
             */
            fun fromString(string: String)
                    = EventTimeStatus.values().find { it.statusString.equals(string, ignoreCase = true) } ?: PAST
        }
    }

}
