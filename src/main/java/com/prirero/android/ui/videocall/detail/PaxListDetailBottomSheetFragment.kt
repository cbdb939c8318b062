/*
 * Shows the call's participant list in a bottom-sheet dialog, filled from the view model's
 * participants LiveData through a PaxAdapter built on that same view model. The title comes from
 * the translator, and the close button navigates up. When the view model emits dismissEvent, the
 * sheet dismisses itself and asks the host activity to enter picture-in-picture. The view binding
 * is held only between onCreateView and onDestroyView.
 */
package com.prirero.android.ui.videocall.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import o.PaxAdapter
import o.SpeakersViewModel as PaxListViewModel
import app.PictureInPictureHost
import common.ServiceLocator
import o.VideoCallManager as VideoCallCoordinator
import o.videoCallCoordinator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirero.android.databinding.DialogVideoCallPaxListBinding
import com.prirero.gocab17.R
import androidx.appcompat.content.res.AppCompatResources

class PaxListDetailBottomSheetFragment(
    private val coordinator: VideoCallCoordinator = ServiceLocator.videoCallCoordinator()
) : BottomSheetDialogFragment() {

    private val viewModel: PaxListViewModel by viewModels()
    private var _binding: DialogVideoCallPaxListBinding? = null
    /**
     * Throws if used outside onCreateView..onDestroyView, because _binding is null there.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: PaxAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DialogVideoCallPaxListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment can outlive its view, so the adapter is built once and attached again to
        // each new list.
        if (!::adapter.isInitialized) {
            adapter = PaxAdapter(viewModel)
        }
        binding.list.adapter = adapter
        // A freshly inflated list has no decorations, so this adds exactly one divider per list.
        if (binding.list.itemDecorationCount == 0) {
            val itemDecoration = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
            // If the drawable cannot be loaded, the divider keeps DividerItemDecoration's default
            // look.
            AppCompatResources.getDrawable(requireContext(), R.drawable.divider_indent)?.let { itemDecoration.setDrawable(it) }
            binding.list.addItemDecoration(itemDecoration)
        }
        binding.title.text = ServiceLocator.translator().translate("video_calls.labels.participants")
        binding.close.setOnClickListener {
            NavHostFragment.findNavController(this).navigateUp()
        }

        // Observers bound to viewLifecycleOwner stop when the view is destroyed, so registering
        // them on every onViewCreated does not stack them.
        viewModel.participants.observe(viewLifecycleOwner) { participants ->
            adapter.submitList(participants)
        }
        viewModel.dismissEvent.observe(viewLifecycleOwner, Observer {
            // The safe cast makes picture-in-picture a no-op for activities that are not a
            // PictureInPictureHost.
            dismiss()
            enterPictureInPicture()
        })
    }

    private fun enterPictureInPicture() {
        (activity as? PictureInPictureHost)?.enterPictureInPicture()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.close.setOnClickListener(null)
        // The adapter outlives the view, so it is detached here to release the old RecyclerView.
        binding.list.adapter = null
        _binding = null
    }
}
