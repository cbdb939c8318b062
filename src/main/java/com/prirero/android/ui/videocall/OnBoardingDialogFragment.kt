/*
 * Pre-call screen that asks for camera and microphone access, shows a front-camera preview when
 * access is granted, and lets the user join a call with or without video. onCreate restores the
 * session and conversation ids. onViewCreated registers the permission callback and wires the
 * buttons, and onStart launches the request, whose result either sets up the camera or disables
 * join buttons. Both join paths hand the ids to the coordinator and navigate to the call screen
 * with the bundle it returns, flagged with the video choice. View-scoped fields are cleared in
 * onDestroyView.
 */
package com.prirero.android.ui.videocall

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.google.common.util.concurrent.ListenableFuture
import com.prirero.android.databinding.DialogVideoCallOnboardingBinding
import com.prirero.gocab17.R
import common.ServiceLocator as AppServices
import shared.FeatureFlags
import o.PermissionChecker
import o.VideoCallManager as VideoCallCoordinator
import o.videoCallCoordinator

class OnBoardingDialogFragment(
    private val videoCallCoordinator: VideoCallCoordinator = AppServices.videoCallCoordinator()
) : DialogFragment(R.layout.dialog_video_call_onboarding) {

    private var _binding: DialogVideoCallOnboardingBinding? = null
    private val binding get() = _binding!!
    /**
     * Set in onCreate from saved state or arguments; onCreate throws if neither holds a value.
     */
    private lateinit var conversationId: String

    private var sessionId: String? = null
    private var _cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    /**
     * Non-null only between setupCamera and onDestroyView.
     */
    private val cameraProviderFuture get() = _cameraProviderFuture!!

    /**
     * Full set needed to join with video; onStart requests this set.
     */
    private val permsVideo = arrayOf(
        Manifest.permission.INTERNET,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Subset checked when the video set is not fully granted, so that an audio-only join can still
     * be offered.
     */
    private val permsAudioOnly = arrayOf(
        Manifest.permission.INTERNET,
        Manifest.permission.RECORD_AUDIO
    )

    private var _getPermissions: ActivityResultLauncher<Array<String>>? = null
    private val getPermissions get() = _getPermissions!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments. sessionId may stay null and is passed on as-is to
        // startOrJoinVideoCall.
        sessionId =
            savedInstanceState?.getString("VideoCallActivity.SESSION_ID_KEY") ?: arguments?.getString(
                "VideoCallActivity.SESSION_ID_KEY"
            )

        // Unlike sessionId, a conversation id is required: the !! calls throw if the arguments or
        // the key are missing.
        conversationId = savedInstanceState?.getString("VideoCallActivity.CONVERSATION_ID_KEY")
            ?: arguments!!.getString("VideoCallActivity.CONVERSATION_ID_KEY")!!


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = DialogVideoCallOnboardingBinding.bind(view)

        // Registered here so it exists before onStart launches it, and unregistered in
        // onDestroyView.
        _getPermissions =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {

                // The result map is ignored and grants are read again. All three video permissions
                // set up the preview. INTERNET plus RECORD_AUDIO alone disables the video button
                // and shows the placeholder. Any other case disables both join buttons.
                if (PermissionChecker.hasPermissions(requireContext(), *permsVideo)) {
                    setupCamera()
                } else if (PermissionChecker.hasPermissions(requireContext(), *permsAudioOnly)) {
                    binding.joinWithVideo.isEnabled = false
                    binding.noVideoPlaceholder.visibility = View.VISIBLE
                } else {
                    binding.noVideoPlaceholder.visibility = View.VISIBLE
                    binding.joinWithVideo.isEnabled = false
                    binding.joinWithoutVideo.isEnabled = false
                }

            }

        AppServices.translations().let { t ->
            binding.title.text = t.translate("video_calls.onboard.title")
            binding.subtitle.text = t.translate("video_calls.onboard.intro")
            binding.joinWithVideo.text = t.translate("video_calls.onboard.join_with_video")
            binding.joinWithoutVideo.text = t.translate("video_calls.onboard.join_without_video")
        }

        binding.close.setOnClickListener {
            activity?.finishAfterTransition()
        }

        binding.joinWithVideo.setOnClickListener {
            // The lambda gets a Bundle from the coordinator, adds the video choice and passes it
            // as the navigation arguments.
            videoCallCoordinator.startOrJoinVideoCall(sessionId, conversationId) {
                it.putBoolean("VideoCallFragment.START_WITH_VIDEO", true)
                findNavController().navigate(R.id.to_fragment_video_call, it)
            }
        }

        binding.joinWithoutVideo.setOnClickListener {
            videoCallCoordinator.startOrJoinVideoCall(sessionId, conversationId) {
                it.putBoolean("VideoCallFragment.START_WITH_VIDEO", false)
                findNavController().navigate(R.id.to_fragment_video_call, it)
            }
        }

    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Compact windows map to null, so the run block is skipped and the dialog keeps its
            // default window; otherwise the dialog fills the screen with a transparent background.
            if (FeatureFlags.instance.current().isCompactWindow) {
                null
            } else {
                it
            }?.run {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }

        // Runs on every start, so grants are checked again each time the dialog comes back to the
        // foreground.
        getPermissions.launch(permsVideo)
    }

    private fun setupCamera() {
        _cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor, where the binding and the lifecycle binding
        // below can be used.
        cameraProviderFuture.addListener(
            {
                val cameraProvider = cameraProviderFuture.get()
                bindPreview(cameraProvider)
            },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    fun bindPreview(cameraProvider: ProcessCameraProvider) {
        val preview: Preview = Preview.Builder().build()
        val cameraSelector: CameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
            .build()

        preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)

        // Bound to this fragment's lifecycle, so CameraX stops the preview once the fragment is
        // destroyed.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same keys that onCreate reads, so a recreated dialog restores these
        // values in preference to its arguments.
        outState.putString("VideoCallActivity.SESSION_ID_KEY", sessionId)
        outState.putString("VideoCallActivity.CONVERSATION_ID_KEY", conversationId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.close.setOnClickListener(null)
        binding.joinWithVideo.setOnClickListener(null)
        binding.joinWithoutVideo.setOnClickListener(null)
        _binding = null
        _cameraProviderFuture = null
        // Unregistered because it was registered in onViewCreated; a new view registers a fresh
        // launcher.
        getPermissions.unregister()
        _getPermissions = null
    }

    companion object {

        @JvmStatic
        fun dialogArgs(sessionId: String?, conversationId: String) =
            bundleOf(
                "VideoCallActivity.SESSION_ID_KEY" to sessionId,
                "VideoCallActivity.CONVERSATION_ID_KEY" to conversationId
            )

        /**
         * Builds the same bundle with an empty conversation id.
         */
        fun sessionArgs(sessionId: String?) = dialogArgs(sessionId, "")

    }

}
