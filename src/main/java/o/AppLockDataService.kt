package o

/**
 * The app lock's data service as Injection.appLockInstance() hands it out: the shared instance
 * that BadDefinitionReporter keeps, made from AppLockDataServiceApiImpl. The app names
 * these only there and calls no member, so they hold none (o.AppLockRepository, pending, reads and
 * writes the app lock's data through another interface, AppLockDataSource).
 */
interface AppLockDataService

class AppLockDataServiceApiImpl : AppLockDataService

object BadDefinitionReporter {
    private var instance: AppLockDataService? = null

    /** The shared service: the first one given is kept. */
    @JvmStatic
    @Synchronized
    fun getInstance(service: AppLockDataService): AppLockDataService =
        instance ?: service.also { instance = it }
}
