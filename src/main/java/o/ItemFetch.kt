/*
 * Gets a receiver from the repository's itemFactory each call and returns its result.
 */
package o

class ItemFetch(private val repository: LiveStreamRepository) {

    suspend fun fetch(): Any? {
        val fetcher = repository.itemFactory.itemReceiver()
        return fetcher.fetch()
    }
}
