/*
 * Returns the storage service's list, or an empty list when fetchList yields null, so callers
 * never receive null.
 */
package o

public suspend fun ApiRepository.TokenSyncRequest(): List<Any> =
    storageProvider.storageService().fetchList() ?: emptyList()
