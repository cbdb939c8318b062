package o

import com.prirero.android.models.AppScriptInfo
import common.ServiceLocator
import o.CreateMeetingPresenter
import kotlinx.coroutines.flow.firstOrNull

/**
 * Search for users with a given searchTerm.
 *
 * @param searchTerm the search term for users that we want to get participants for; null is sent as an empty string
 * @param state receives the search term together with the participants found for it
 */
suspend fun ServiceLocator.ParticipantSearchAction(searchTerm: String?, state: CreateMeetingPresenter) {
    // Only the first emitted result is used; if the flow completes without emitting, the state
    // stays unchanged.
    appScriptsExecutor().executeAppScriptFlow<List<Map<String, Any>>>(AppScriptInfo("chats/participants_search", mapOf("searchTerm" to (searchTerm ?: "")))).firstOrNull()?.let {
        // Passes the original term, which may still be null, not the empty string sent to the
        // script.
        state.setSearchResults(searchTerm, it)
    }
}
