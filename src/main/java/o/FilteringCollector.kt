package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.FlowCollector as ValueCollector

// Passes on only VideoCall values
class FilteringCollector(private val downstream: ValueCollector<PictureInPictureActivities>) :
    ValueCollector<PictureInPictureActivities> {
    override suspend fun emit(value: PictureInPictureActivities) {
        // Every other value is dropped without calling downstream.
        if (PictureInPictureActivities.VideoCall == value) {
            downstream.emit(value)
        }
    }
}
