package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.prirero.android.databinding.DialogVideoCallHangUpBinding
import com.prirero.gocab17.R
import app.sessionHolder
import common.ServiceLocator as AppServices
import o.VideoCallActivity
import o.videoCallCoordinator

class HangUpDialogFragment : DialogFragment(R.layout.dialog_video_call_hang_up) {

    private var _binding: DialogVideoCallHangUpBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = DialogVideoCallHangUpBinding.bind(view)

         AppServices.translations().let { t ->

             binding.title.text = t.translate("video_calls.dismiss.title")
             binding.subtitle.text = t.translate("video_calls.dismiss.message")
             binding.hangUp.text = t.translate("video_calls.dismiss.confirm_action")
             binding.stay.text = t.translate("video_calls.dismiss.cancel_action")

         }

        binding.hangUp.setOnClickListener {

            activity?.let {

                // The tap does nothing unless the host is a VideoCallActivity, and the dialog then
                // stays open.
                if (it !is VideoCallActivity) {
                    return@let
                }

                val callFinisher = it.sessionHolder()
                // The call is marked inactive first; the coordinator then hangs up, and only then
                // is the whole task removed.
                callFinisher.isActive = false

                AppServices.videoCallCoordinator().endSession()

                it.finishAndRemoveTask()

            }

        }

        binding.stay.setOnClickListener { dismiss() }

    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Dialog width is 75% of the screen width, e.g. 1080 px gives 810 px; height wraps the
            // content.
            val width = (resources.displayMetrics.widthPixels * 0.75).toInt()

            it.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared before _binding is nulled, because the binding getter throws
        // afterwards.
        binding.hangUp.setOnClickListener(null)
        binding.stay.setOnClickListener(null)
        _binding = null
    }

}
