package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.Flow as ValueFlow
import kotlinx.coroutines.flow.FlowCollector as ValueCollector

class FilteredFlow(private val source: ValueFlow<PictureInPictureActivities>) :
    ValueFlow<PictureInPictureActivities> {
    /**
     * Each collect wraps the given collector and starts a new collection of the source.
     */
    override suspend fun collect(values: ValueCollector<PictureInPictureActivities>) {
        source.collect(FilteringCollector(values))
    }
}
