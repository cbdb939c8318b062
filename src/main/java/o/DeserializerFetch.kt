/*
 * Calls fetch on the storage service, which it requests from storageProvider on every call.
 */
package o

public suspend fun ApiRepository.deserializerFetch(): Any =
    storageProvider.storageService().fetch()
