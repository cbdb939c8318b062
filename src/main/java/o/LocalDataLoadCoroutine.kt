/*
 * Converts the loader's in-memory source object into the reference type with Jackson's
 * convertValue, without parsing JSON text, and emits that value once.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class LocalDataLoadCoroutine(
    private val loader:SourceLoader,
    private val reference: TypeReference<*>) {
    suspend fun run(values: FlowCollector<Any?>) {
        values.emit(ObjectMapperFactory.getObjectMapper().convertValue(
            loader.dataSource.source, reference))
    }
}
