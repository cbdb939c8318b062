/*
 * Lets paging load callbacks be registered with their LoadType and later removed by callback
 * alone.
 */
package o

import androidx.paging.LoadType
import androidx.paging.PageKeyedDataSource.LoadCallback

interface LoadCallbackRegistry<Key : Any, Value : Any> {

	fun addCallback(type: LoadType, callback: LoadCallback<Key, Value>)

	fun removeCallback(callback: LoadCallback<Key, Value>)

}
