/*
 * Returns the storage service's query result, and the function's return type is inferred from that
 * call.
 */
package o

public suspend fun ApiRepository.deserializerQuery() =
    storageProvider.storageService().query()
