/*
 * Sends the stop-watching call for userId to the active event's node and ignores the result.
 */
package o

suspend fun EventRepository.stopWatching(userId: String) {
    apiService.stopWatching(
        activeEvent.nodeUrl + String.format(
            "/api/v1/eid/%s/live-stream/%s/stop-watching", activeEvent.eid, userId
        )
    )
}
