/*
 * On a failed photo load for one row, shows the fallback text view holding the participant's name
 * as formatted by the adapter's coordinator.
 */
package o

import android.view.View

class PaxImageLoadCallback internal constructor(
    private val viewHolder: PaxAdapter.PaxViewHolder,
    private val adapter: PaxAdapter,
    private val pair: Pair<String, String>
) : ImageLoader.Callback() {
    override fun onLoadingFailed(e: Exception?) {
        super.onLoadingFailed(e)
        viewHolder.binding.paxNameImg.visibility = View.VISIBLE
        viewHolder.binding.paxNameImg.text = adapter.coordinator.formatName(pair.second)
    }
}
