/*
 * Shows one agenda day as a paged list inside a parent fragment that must implement
 * AgendaProvider, which supplies the day's first page and its empty-state content. onViewCreated
 * restores the day index, binds the views, attaches the paging adapter and calls subscribe, which
 * pushes view-model PagingData into the adapter and reacts to the adapter's load states. The local
 * broadcasts "queryUpdated", "rowsUpdated" and "slotUpdated" each can trigger an adapter refresh.
 * A refresh error swaps the list for an empty-state image and label, and any other refresh state
 * brings the list back. onDestroyView unregisters the receiver and drops the binding.
 */
package com.prirero.android.fragments.agenda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadState
import com.fasterxml.jackson.databind.node.NullNode
import app.AppContextStore
import com.prirero.android.R
import com.prirero.android.adapters.decoration.AgendaDividerDecoration
import com.prirero.android.adapters.decoration.findCurrentOrNextSessionId
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.FragmentAgendaListBinding
import common.ServiceLocator
import core.TemplateRenderer
import com.prirero.android.utils.RenderValues
import o.Injection
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import o.ImageLoader
import com.prirero.android.helpers.Themer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import o.LoadStateFooterAdapter
import timber.log.Timber

class AgendaDayFragment : CoreFragment(R.layout.fragment_agenda_list) {

    private val contrastModeHelper = Injection.contrastModeHelper
    lateinit var pagingAdapter: AgendaDayRecyclerAdapter
    /**
     * Must be assigned before viewModel is first read, because the factory lambda captures it.
     */
    private lateinit var firstPage: Map<String, Any>
    private var agendaDayIndex: Int = -1

    /**
     * Created lazily on first access, so it must not be read before onViewCreated has cast the
     * parent and filled firstPage.
     */
    private val viewModel: AgendaDayViewModel by viewModels {
        AgendaDayViewModel.Factory(requireParentFragment() as AgendaProvider, firstPage)
    }

    private var _binding: FragmentAgendaListBinding? = null
    /**
     * Throws if read after onDestroyView and before the next onViewCreated.
     */
    val binding get() = _binding!!

    /**
     * Kept on the fragment rather than the view, so the automatic scroll happens once per fragment
     * instance even if the view is rebuilt.
     */
    val listScrolled = AtomicBoolean() // subscribe() can be called multiple times!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state wins over arguments, and arguments!! throws when the fragment was built
        // without newInstance and has no saved state.
        agendaDayIndex = savedInstanceState?.getInt(KEY_AGENDA_DAY_INDEX) ?: arguments!!.getInt(KEY_AGENDA_DAY_INDEX)
        val provider = parentFragment as AgendaProvider
        firstPage = provider.getFirstPage(agendaDayIndex)
        _binding = FragmentAgendaListBinding.bind(view)

        // The adapter outlives the view, so pages already loaded are reused when the view is
        // recreated.
        if (!::pagingAdapter.isInitialized) {
            pagingAdapter = AgendaDayRecyclerAdapter().apply { withLoadStateFooter(LoadStateFooterAdapter()) }
        }
        binding.recyclerView.adapter = pagingAdapter
        binding.recyclerView.addItemDecoration(AgendaDividerDecoration(requireContext()))

        themeViews()

        // Register to receive messages.
        Injection.localBroadcasterAccessor()
            .registerReceiver(updateReceiver, IntentFilter("queryUpdated"))
        Injection.localBroadcasterAccessor()
            .registerReceiver(updateReceiver, IntentFilter("rowsUpdated"))
        Injection.localBroadcasterAccessor()
            .registerReceiver(updateReceiver, IntentFilter("slotUpdated"))

        subscribe()
    }

    private fun subscribe() {
        binding.progressBar.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending submitData as soon as newer PagingData arrives.
            viewModel.flow.collectLatest { pagingData ->
                pagingAdapter.submitData(pagingData)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            pagingAdapter.loadStateFlow.collectLatest { loadState ->
                when (loadState.refresh) {
                    is LoadState.Loading -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.progressBar.visibility = View.GONE
                    }
                }
                // scroll once to the current or next session after the first load
                if (loadState.refresh is LoadState.NotLoading && !listScrolled.getAndSet(true)) {
                    val currentOrNextId = pagingAdapter.findCurrentOrNextSessionId()
                    // Stays 0 when no row matches, so the list opens at the top. With matching
                    // rows at 3 and 7, the larger index, 7, is used.
                    var lastMatchIndex = 0
                    pagingAdapter.snapshot().items.forEachIndexed { index, row ->
                        if (row.id == currentOrNextId) {
                            lastMatchIndex = lastMatchIndex.coerceAtLeast(index)
                        }
                    }
                    // Skips the scroll if the fragment has already been detached from its context
                    // while collecting.
                    if (context != null) {
                        binding.recyclerView.scrollToPosition(lastMatchIndex)
                        // Scrolls back up by 16dp so the target row is not flush with the top. At
                        // a density of 2.0 this is 32 px, measured with the system display
                        // density.
                        binding.recyclerView.scrollBy(0, -(16 * Resources.getSystem().displayMetrics.density).toInt())
                    }
                }
                // Only a refresh error shows the empty state. Loading and NotLoading both restore
                // the list.
                when (loadState.refresh) {
                    is LoadState.Error -> showNoData()
                    else -> {
                        hideNoData()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val parent = parentFragment
        if (parent is AgendaNavFragment) {
            // Uses 80dp of bottom padding while the parent's filter chip is visible and 8dp
            // otherwise. At a density of 3.0 that is 240 px or 24 px.
            val paddingDp = if (parent.isFilterChipVisible) 80 else 8
            val paddingPx = (paddingDp * Resources.getSystem().displayMetrics.density).toInt()
            binding.recyclerView.setPadding(0, 0, 0, paddingPx)
        }
    }

    private val updateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            // Null when the intent has no "data" extra.
            val data = intent.getSerializableExtra("data") as HashMap<*, *>?
            when (action) {
                "queryUpdated" -> {
                    pagingAdapter.refresh()
                }
                "rowsUpdated" -> {
                    // "rowsUpdated" refreshes only when it carries data, whereas the other two
                    // actions always refresh.
                    if (data != null) {
                        pagingAdapter.refresh()
                    }
                }
                "slotUpdated" -> {
                    pagingAdapter.refresh()
                }
            }
        }
    }

    private fun themeViews() {
        val theme = navThemeDirectives
        binding.noDataDescription.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        Themer.applyRecyclerView("list", binding.recyclerView, theme, ContrastModeColor.Background3)
        Themer.applyProgress("navigation_bar", binding.progressBar, theme)
    }

    fun showNoData() {
        // Returns without changing any view when there is no parent fragment.
        val parent = parentFragment as AgendaProvider? ?: return

        val noDataInfo = parent.emptyStateData

        if (noDataInfo.icon != null) {
            val imageUri: String
            try {
                // A relative icon with no scheme and no leading slash is joined to the active
                // event's nodeUrl, so "img/empty.png" becomes nodeUrl + "/img/empty.png". An empty
                // icon string fails on [0].
                imageUri = if (!noDataInfo.icon!!.contains("://") && noDataInfo.icon!![0] != '/') {
                    ServiceLocator.getRepository().activeEvent.nodeUrl + "/" + noDataInfo.icon!!
                } else {
                    noDataInfo.icon!!
                }
            } catch (e: Exception) {
                // Any failure here logs and returns before the label or list visibility is
                // touched.
                Timber.e(e)
                return
            }

            ImageLoader.loadImage(imageUri, binding.noDataImage, object : ImageLoader.ImageLoadingListener() {
                override fun onLoadingFailed(e: Exception?) {
                    binding.noDataImage.visibility = View.GONE
                }

                override fun onLoadingComplete(resource: Drawable?) {
                    binding.noDataImage.visibility = View.VISIBLE
                    binding.noDataImage.setImageBitmap(resource!!.toBitmap())

                    // tint empty state images in non-default contrast modes
                    if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                        val tintColor = contrastModeHelper.getColor(ContrastModeColor.Foreground2)
                        ImageViewCompat.setImageTintList(binding.noDataImage, ColorStateList.valueOf(tintColor))
                    }
                }
            })
        } else {
            binding.noDataImage.visibility = View.GONE
        }

        if (!noDataInfo.label.isNullOrEmpty()) {
            Themer.applyText("", binding.noDataDescription, NullNode.instance, ContrastModeColor.Foreground1)
            binding.noDataDescription.visibility = View.VISIBLE
            // The label is treated as a template and rendered with fresh RenderValues before it is
            // shown.
            binding.noDataDescription.text = TemplateRenderer.render(parent.emptyStateData.label, RenderValues())
        } else {
            binding.noDataDescription.visibility = View.GONE
        }

        // The list is hidden even when neither an image nor a label is shown.
        binding.recyclerView.visibility = View.GONE
    }

    fun hideNoData() {
        // Undoes every visibility change made by showNoData.
        binding.recyclerView.visibility = View.VISIBLE
        binding.noDataImage.visibility = View.GONE
        binding.noDataDescription.visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onViewCreated restore the same day after recreation.
        outState.putInt(KEY_AGENDA_DAY_INDEX, agendaDayIndex)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unregisters updateReceiver from all three actions registered in onViewCreated.
        LocalBroadcastManager.getInstance(AppContextStore.getInstance().context)
            .unregisterReceiver(updateReceiver)

        // Detaching the adapter is needed because it is kept across views and would otherwise hold
        // on to the destroyed RecyclerView.
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun setTitle() {}

    companion object {
        const val KEY_AGENDA_DAY_INDEX = "AgendaDayFragment#AgendaDayIndex"

        @JvmStatic
        fun newInstance(dayIndex: Int) =
            AgendaDayFragment().apply {
                // Carries the day index that onViewCreated reads, plus a "with_toolbar" flag set
                // to false.
                arguments = bundleOf(
                    KEY_AGENDA_DAY_INDEX to dayIndex,
                    "with_toolbar" to false
                )
            }
    }
}
