package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.prirero.android.databinding.DialogVideoCallFullBinding
import com.prirero.gocab17.R
import common.ServiceLocator as AppServices
import o.VideoCallActivity

class VideoCallFullDialogFragment : DialogFragment(R.layout.dialog_video_call_full) {

    private var _binding: DialogVideoCallFullBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches never dismiss this dialog; leaving the room is the only
        // way out.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = DialogVideoCallFullBinding.bind(view)

         AppServices.translations().let { t ->

             binding.title.text = t.translate("video_calls.onboard.error_joining_title")
             binding.subtitle.text = t.translate("video_calls.errors.room_full")
             binding.leave.text = t.translate("general.ok")

         }

        binding.leave.setOnClickListener {
            activity?.let {
                // If the host is not a VideoCallActivity, the tap does nothing, and since the
                // dialog can't be cancelled it stays open.
                if (it !is VideoCallActivity) {
                    return@let
                }
                it.endCall()
            }
        }

    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // 75% of the screen width, e.g. 1080 px gives 810 px.
            val width = (resources.displayMetrics.widthPixels * 0.75).toInt()
            it.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.leave.setOnClickListener(null)
        _binding = null
    }

}
