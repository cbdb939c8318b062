/*
 * Wraps a flow of picture-in-picture activity values so that every collector receives them through
 * FilteringCollector, which drops everything except VideoCall.
 */
package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(private val source: Flow<PictureInPictureActivities>) :
    Flow<PictureInPictureActivities> {
    override suspend fun collect(values: FlowCollector<PictureInPictureActivities>) {
        source.collect(FilteringCollector(values))
    }
}
