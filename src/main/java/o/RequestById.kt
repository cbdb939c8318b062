package o

suspend fun EventRepository.requestById(eid: String) {
    // Local database removal through the event DAO; no network request here.
    database.eventDao().requestById(eid)
}
