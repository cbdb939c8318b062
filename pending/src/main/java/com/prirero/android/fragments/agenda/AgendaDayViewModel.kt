package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.BaseAgendaRowInfo
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.createFragmentContainer
import o.dismissInternal
import o.`getAnimator$1`
import o.`getAnimator$2`
import o.`getAnimator$3`
import o.`getAnimator$4`
import o.`getAnimator$IconCompatParcelizer`
import o.`getAnimator$write`
import o.getExitTransition
import o.getTag
import o.getTargetRequestCode
import o.getUserVisibleHint
import o.hasProperty
import o.isStateSaved
import o.replaceProperty
import o.wrapAndThrow

class AgendaDayViewModel(
    val agendaProvider: AgendaProvider,
    val firstPage: Map<String, Any>
) : createFragmentContainer() {

    class Factory(
        private val agendaProvider: AgendaProvider,
        private val firstPage: Map<String, Any>
    ) : dismissInternal.read {
        /**
         * create ignores modelClass and always builds an AgendaDayViewModel; because the cast is
         * unchecked, asking for another class fails only where the result is used.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : createFragmentContainer> create(modelClass: Class<T>): T =
            AgendaDayViewModel(agendaProvider, firstPage) as T
    }

    /**
     * A missing or non-Int "limit" falls back to 50.
     */
    val pageSize: Int = firstPage["limit"] as? Int ?: 50

    /**
     * The second argument is a quarter of pageSize by integer division: 50 gives 12. Each new
     * SessionsPagingSource reuses the same firstPage.
     */
    val flow: hasProperty<getTargetRequestCode<BaseAgendaRowInfo>> = getTag(
        getUserVisibleHint(pageSize, pageSize / 4, pageSize)
    ) { SessionsPagingSource(agendaProvider, firstPage) }.RemoteActionCompatParcelizer
        .let { pages ->
            // Cache the paged data in the view model's scope and share it with a replay of one
            val scope = `MediaBrowserCompat$CustomActionResultReceiver`.write(this)
            val reduced = getExitTransition.AudioAttributesCompatParcelizer(
                `getAnimator$IconCompatParcelizer`(pages, scope),
                `getAnimator$2`(null)
            )
            val mapped = `getAnimator$write`(reduced)
            val started = wrapAndThrow(`getAnimator$3`(null, null), mapped)
            val completed = replaceProperty(started, `getAnimator$4`(null, null))
            isStateSaved(scope, 1, completed, `getAnimator$1`(null)).IconCompatParcelizer
        }
}
