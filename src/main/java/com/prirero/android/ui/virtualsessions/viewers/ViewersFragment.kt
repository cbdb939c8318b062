/*
 * Lists one live stream's participants, using the same activity-scoped, id-keyed view model class
 * as the Q&A screen, so both share an instance for the same stream in one activity. onCreate
 * resolves the id and view model; onViewCreated binds the view, attaches the adapter and observes
 * participants. Each emission switches between list and empty view and submits the list through
 * the adapter's differ.
 */
package com.prirero.android.ui.virtualsessions.viewers

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.FragmentQnaBinding
import androidx.recyclerview.widget.DividerItemDecoration
import o.LiveStreamViewModel as QuestionsViewModel
import com.prirero.android.ui.virtualsessions.VirtualSessionScreen
import o.ViewHelper.Companion.setVisibleOrGone as setVisible

class ViewersFragment : Fragment(R.layout.fragment_viewers), VirtualSessionScreen {

    /**
     * Reassigned on each onViewCreated and never cleared.
     */
    private lateinit var binding: FragmentQnaBinding

    private lateinit var liveStreamId: String
    private lateinit var viewModel: QuestionsViewModel

    private lateinit var adapter: ViewersAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tries saved state, then arguments, else an empty string; the result keys the view model.
        liveStreamId = savedInstanceState?.getString(LIVE_STREAM_ID_KEY) ?: arguments?.getString(LIVE_STREAM_ID_KEY) ?: ""

        val viewModelFactory = QuestionsViewModel.Factory(liveStreamId)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[liveStreamId, QuestionsViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentQnaBinding.bind(view)

        initUI()
        subscribe()
    }

    private fun initUI() {
        // Built once with the view model and kept across view recreation; later calls only
        // reattach it.
        if (!::adapter.isInitialized) adapter = ViewersAdapter(viewModel)
        with(binding) {
            recyclerView.adapter = adapter
            // Keeps a single divider on the list.
            if (recyclerView.itemDecorationCount == 0) {
                val divider = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
                ContextCompat.getDrawable(requireContext(), R.drawable.qna_list_divider)?.let { divider.setDrawable(it) }
                recyclerView.addItemDecoration(divider)
            }
        }
    }

    private fun subscribe() {
        // Bound to the view lifecycle; an empty list hides the list and shows the empty view.
        viewModel.participants.observe(viewLifecycleOwner) { viewers ->
            binding.recyclerView.setVisible(viewers.isNotEmpty())
            binding.emptyView.setVisible(viewers.isEmpty())
            adapter.differ.submitList(viewers, null)
        }
    }

    companion object {
        const val LIVE_STREAM_ID_KEY = "QnaFragment.LIVE_STREAM_ID_KEY"

        /**
         * Stores the id in arguments so it is restored when the fragment is recreated.
         */
        fun newInstance(liveStreamId: String): ViewersFragment {
            return ViewersFragment().apply {
                arguments = bundleOf(
                    LIVE_STREAM_ID_KEY to liveStreamId,
                )
            }
        }
    }
}
