package com.prirero.android.modules.qrscanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.prirero.android.databinding.FragmentScannerAnimationBinding

/**
 * The scanner pager's "scan code" page: a see-through frame over the camera preview that
 * ScannerNavFragment keeps behind the pager.
 */
class ScannerOverlayFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentScannerAnimationBinding.inflate(inflater, container, false).root
}
