package core

import app.ApplicationScope
import kotlinx.coroutines.CoroutineScope

/** What data sources run with: the application's scope and the event's repository. */
object Dependencies {
    private lateinit var repository: DataRepository

    @JvmStatic
    fun getApplicationScope(): CoroutineScope = ApplicationScope.scope

    @JvmStatic
    fun getRepository(): DataRepository = repository

    /** Called where the app creates its repository. */
    @JvmStatic
    fun setRepository(repository: DataRepository) {
        this.repository = repository
    }
}
