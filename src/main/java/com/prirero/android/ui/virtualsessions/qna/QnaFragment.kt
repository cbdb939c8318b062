/*
 * Shows one live stream's questions in a list, or a templated empty message when there are none.
 * onCreate resolves the stream id and gets the view model for it from the activity. onViewCreated
 * then binds the view, sets up the list, applies contrast colours and starts observing. Each
 * questions emission switches between the list and the empty view and hands the list to the
 * adapter.
 */
package com.prirero.android.ui.virtualsessions.qna

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.R
import com.prirero.android.databinding.FragmentQnaBinding
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import common.ServiceLocator as AppContainer
import com.prirero.android.utils.RenderValues
import o.Injection
import o.QnaAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import o.LiveStreamViewModel as QuestionsViewModel
import com.prirero.android.ui.virtualsessions.VirtualSessionScreen
import com.prirero.android.utils.ObjectMapperFactory
import core.TemplateRenderer as TemplateEngine
import com.prirero.android.utils.getString
import o.ViewHelper.Companion.setVisibleOrGone as setVisible

class QnaFragment : Fragment(R.layout.fragment_qna), VirtualSessionScreen {

    private var _binding: FragmentQnaBinding? = null
    /**
     * Throws if used before onViewCreated or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    private lateinit var liveStreamId: String
    private lateinit var viewModel: QuestionsViewModel

    /**
     * Lives as long as the fragment, so a recreated view reattaches the same adapter.
     */
    private val adapter by lazy { QnaAdapter() }

    private val contrastModeHelper = Injection.contrastModeHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tries saved state first, then the arguments from newInstance, and falls back to an empty
        // string, which still serves as the view model key.
        liveStreamId = savedInstanceState?.getString(LIVE_STREAM_ID_KEY) ?: arguments?.getString(LIVE_STREAM_ID_KEY) ?: ""

        val viewModelFactory = QuestionsViewModel.Factory(liveStreamId)
        // Scoped to the activity and keyed by stream id, so every fragment there asking for this
        // class with the same id gets one shared instance.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[liveStreamId, QuestionsViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentQnaBinding.bind(view)

        initUI()
        themeUIForContrastMode()
        subscribe()
    }

    private fun initUI() {
        with(binding) {
            recyclerView.adapter = adapter
            emptyView.text = generateEmptyViewText(AppContainer.eventRepository().activeEvent)
            // The divider is added only once; if the drawable can't be loaded, it keeps its
            // default look.
            if (recyclerView.itemDecorationCount == 0) {
                val divider = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
                ContextCompat.getDrawable(requireContext(), R.drawable.qna_list_divider)?.let { divider.setDrawable(it) }
                recyclerView.addItemDecoration(divider)
            }
        }
    }

    private fun themeUIForContrastMode() {
        // Default appearance keeps the layout's own text colour.
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) return

        binding.emptyView.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
    }

    private fun generateEmptyViewText(activeEvent: PrireRoEvent): String {
        val qnaEmptyString = AppContainer.appContext().getString(QNA_EMPTY_KEY)
        // Jackson turns the user into a map keyed by its serialised property names.
        val objectMapper = ObjectMapperFactory.getObjectMapper()
        // The template is filled with the event user's fields
        val userMap: Map<String, Any> = objectMapper.convertValue(activeEvent.user, object : TypeReference<Map<String, Any>>() {})
        return TemplateEngine.execute(qnaEmptyString, RenderValues(userMap))
    }

    private fun subscribe() {
        // Bound to the view lifecycle, so updates stop with the view and never reach a cleared
        // binding; an empty list hides the list and shows the empty view.
        viewModel.questions.observe( viewLifecycleOwner){ questions ->
            binding.recyclerView.setVisible(questions.isNotEmpty())
            binding.emptyView.setVisible(questions.isEmpty())
            adapter.submitList(questions, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached before the binding is dropped.
        binding.recyclerView.adapter = null
        _binding = null
    }

    companion object {
        const val LIVE_STREAM_ID_KEY = "QnaFragment.LIVE_STREAM_ID_KEY"
        const val QNA_EMPTY_KEY = "qna.empty"

        /**
         * Arguments are restored by the framework when it recreates the fragment.
         */
        fun newInstance(liveStreamId: String): QnaFragment {
            return QnaFragment().apply {
                arguments = bundleOf(
                    LIVE_STREAM_ID_KEY to liveStreamId,
                )
            }
        }
    }
}
