/*
 * Binds participant (id, name) pairs to video-call rows, each showing the name and a photo fetched
 * from the active event's node. Rows are diffed through PaxDiffCallback and keep stable ids
 * derived from the participant id. A failed photo load goes to PaxImageLoadCallback, which reveals
 * a name formatted by the coordinator. Clicking the current participant's own row marks it
 * selected on the view model's scope, while any other row is selected on viewModelScope along with
 * its view.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallPaxBinding
import common.ServiceLocator as AppDependencies
import kotlinx.coroutines.launch
import o.ApiUrls.getNodeApiMediaIdUrl
import o.SpeakersViewModel
import o.VideoCallManager

class PaxAdapter private constructor(private val viewModel: SpeakersViewModel, internal val coordinator: VideoCallManager) : PaxListAdapter(PaxDiffCallback()) {

    /**
     * The constructor callers use takes the coordinator from the service locator's paxCoordinator.
     */
    constructor(
        viewModel: SpeakersViewModel
    ) : this(viewModel, AppDependencies.paxCoordinator())

    init {
        // Stable ids rely on getItemId giving each participant the same id across list updates.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val paxViewHolder = holder as PaxViewHolder
        val paxState = differ.items[position]
        paxViewHolder.binding.root.setOnClickListener { onPaxClicked(paxState, it) }

        // Initials stay hidden unless the photo fails to load
        paxViewHolder.binding.paxNameImg.visibility = View.INVISIBLE
        // The pair destructures as participant id first, then display name.
        val (pid, value) = paxState
        val nodeUrl = viewModel.repository.activeEvent.nodeUrl
        val eid = viewModel.repository.activeEvent.eid
        // The media id is the participant id plus "-photo", so pid "p7" asks for "p7-photo" from
        // the active event's node and eid.
        val host = getNodeApiMediaIdUrl(nodeUrl, eid, "$pid-photo", "photo")
        ImageLoader.load(host, paxViewHolder.binding.paxImg, callback = PaxImageLoadCallback(paxViewHolder, this, paxState))
        paxViewHolder.binding.paxName.text = value
    }

    private fun onPaxClicked(data: Pair<String, String>, view: View) {
        val producePaxId = data.first
        val producePaxName = data.second

        // The current participant's own entry is handled apart from other participants
        if (viewModel.repository.activeEvent.pid == producePaxId) {
            viewModel.scope.launch {
                viewModel.markPaxSelected(producePaxId)
            }
        } else {
            viewModel.viewModelScope.launch {
                viewModel.selectPax(producePaxId, producePaxName, view)
            }
        }
    }

    inner class PaxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding = RowVideoCallPaxBinding.bind(itemView)
    }

    class PaxDiffCallback : ItemDiff.Callback<Pair<String, String>>() {
        override fun areItemsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>): Boolean {
            // Both id and name must match, so a renamed participant counts as a different item
            // rather than changed content.
            return oldItem.first == newItem.first && oldItem.second == newItem.second
        }

        override fun areContentsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean {
            // Contents are judged by the same id-and-name match, so any item judged the same needs
            // no rebind.
            return areItemsTheSame(oldItem, newItem)
        }
    }

    override fun getItemId(position: Int): Long {
        // The id is the hash of the participant id alone, so a row keeps its id when its position
        // changes.
        return differ.items[position].first.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_video_call_pax, parent, false)
        return PaxViewHolder(view)
    }
}
