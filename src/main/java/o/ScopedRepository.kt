package o

import com.prirero.android.services.gcm.content.NotificationContent
import com.prirero.android.services.gcm.content.UndefinedNotificationContent
import com.prirero.android.utils.ObjectMapperFactory
import common.ServiceLocator
import common.applicationScope
import common.logError
import core.DataRepository
import kotlinx.coroutines.CoroutineScope

import java.io.IOException

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Base class for repositories that work in a [scope] and log uncaught coroutine exceptions.
 */
abstract class ScopedRepository private constructor(
        @JvmField val repository: DataRepository,
        val scope: CoroutineScope,
) {
    /**
     * Exceptions reaching this handler are only logged, never rethrown.
     */
    val exceptionHandler: CoroutineExceptionHandler = ExceptionLogger(CoroutineExceptionHandler)

    /**
     * The primary constructor is private, so subclasses always get the module's shared repository
     * and application scope.
     */
    constructor() : this(ServiceLocator.provideRepository(), ServiceLocator.applicationScope)

    /** Load specific data to be used with this repository.*/
    abstract fun load()

    companion object {

        /**
         * Parses an input string into a NotificationContent object.
         * If the string can't be read, returns an UndefinedNotificationContent object.
         */
        fun parse(contentString: String): NotificationContent<*> {
            // Only IOException is caught; any other exception from readValue reaches the caller.
            return try {
                val objectMapper = ObjectMapperFactory.getObjectMapper()
                objectMapper.readValue(contentString, NotificationContent::class.java)
            } catch (parseError: IOException) {
                logError(parseError, "Unable to read json data.")
                // Callers get a placeholder object instead of null, so they need no null check.
                return UndefinedNotificationContent()
            }
        }
    }
}
