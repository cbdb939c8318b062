/*
 * Runs RemoteActionCompatParcelizer on the given source with the stored flag, as a Runnable.
 */
package o

import androidx.paging.DataSource

class DataSourceRunnable(private val source: DataSource.write, private val count:Boolean) : Runnable {
    override fun run() {
        source.RemoteActionCompatParcelizer(count)
    }
}
