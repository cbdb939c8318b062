/*
 * Holds one getPopEnterAnim per paging LoadType as an immutable value. Updates return new copies,
 * and withState and get must stay in step because both map each LoadType to the same field.
 */
package app

import androidx.paging.LoadType
import o.getPopEnterAnim

data class LoadStateGroup(
    val refresh: getPopEnterAnim,
    val prepend: getPopEnterAnim,
    val append: getPopEnterAnim
) {
    /**
     * Replaces only the slot for loadType; the receiver is left unchanged.
     */
    fun withState(loadType: LoadType, newState: getPopEnterAnim): LoadStateGroup {
        return when (loadType) {
            LoadType.REFRESH -> copy(refresh = newState)
            LoadType.PREPEND -> copy(prepend = newState)
            LoadType.APPEND -> copy(append = newState)
        }
    }

    operator fun get(loadType: LoadType): getPopEnterAnim {
        return when (loadType) {
            LoadType.REFRESH -> refresh
            LoadType.PREPEND -> prepend
            LoadType.APPEND -> append
        }
    }

    /**
     * Prints under the label LoadStates, not the class name.
     */
    override fun toString(): String {
        return "LoadStates(refresh=$refresh, prepend=$prepend, append=$append)"
    }

    companion object {
        /**
         * Each slot gets its own getPopEnterAnim.write.read() call.
         */
        val default = LoadStateGroup(
            refresh = getPopEnterAnim.write.read(),
            prepend = getPopEnterAnim.write.read(),
            append = getPopEnterAnim.write.read()
        )
    }
}
