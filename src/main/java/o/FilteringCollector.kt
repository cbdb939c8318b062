/*
 * Sits between an upstream flow and a downstream collector, and suspends on the downstream emit
 * only for values equal to VideoCall.
 */
package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.FlowCollector

// Passes on only VideoCall values
class FilteringCollector(private val downstream: FlowCollector<PictureInPictureActivities>) :
    FlowCollector<PictureInPictureActivities> {
    override suspend fun emit(value: PictureInPictureActivities) {
        if (PictureInPictureActivities.VideoCall == value) {
            downstream.emit(value)
        }
    }
}
