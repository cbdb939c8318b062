/*
 * Passes both strings unchanged and in order to the storage service's lookup and returns its
 * result.
 */
package o

public suspend fun ApiRepository.deserializerLookup(value: String, value2: String) =
    storageProvider.storageService().lookup(value, value2)
