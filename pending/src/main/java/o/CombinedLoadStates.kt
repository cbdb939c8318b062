/*
 * Holds the refresh, prepend and append LoadState values together with a source LoadStates and an
 * optional mediator LoadStates. Equality, hashing and text form are built from all five fields.
 * The companion initializer builds one instance when the class loads. The nested PagerResolver
 * turns a DataSource.write into a future by running a completer task through dataSource.read.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter

class CombinedLoadStates @JvmOverloads constructor(
    @JvmField val refresh: LoadState,
    @JvmField val prepend: LoadState,
    @JvmField val append: LoadState,
    @JvmField val source: LoadStates,
    @JvmField val mediator: LoadStates? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass comparison means an instance of a subclass is never equal to a plain
        // CombinedLoadStates.
        if (javaClass != other?.javaClass) return false
        other as CombinedLoadStates
        if (refresh != other.refresh) return false
        if (prepend != other.prepend) return false
        if (append != other.append) return false
        if (source != other.source) return false
        // Two null mediators compare equal here, which matches hashCode using 0 for a null
        // mediator.
        return mediator == other.mediator
    }

    override fun hashCode(): Int {
        var result = refresh.hashCode()
        result = 31 * result + prepend.hashCode()
        result = 31 * result + append.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + (mediator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CombinedLoadStates(refresh=$refresh, prepend=$prepend, append=$append, source=$source, mediator=$mediator)"

    companion object {
        init {
            // Built once when the class loads; the instance is not kept.
            CombinedLoadStates(
                LoadState.write.read() as LoadState,
                LoadState.write.read() as LoadState,
                LoadState.write.read() as LoadState,
                LoadStates.read()
            )
        }
    }

    /**
     * The no-argument constructor is private, so outside code must use the secondary constructor,
     * which always sets dataSource.
     */
    class PagerResolver private constructor() : CallbackToFutureAdapter.Resolver<Any?> {
        lateinit var dataSource: androidx.paging.DataSource.write

        @Suppress("unused")
        constructor(dataSource: androidx.paging.DataSource.write) : this() {
            this.dataSource = dataSource
        }

        override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
            // The completer passes to DataSourceCompleterTask, which completes the future. The
            // returned string is what CallbackToFutureAdapter uses as the future's debug tag.
            dataSource.read.execute(DataSourceCompleterTask(dataSource, completer))
            return "addCaptureRequestOptions"
        }
    }
}
