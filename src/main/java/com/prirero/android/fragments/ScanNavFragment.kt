package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.NavView
import com.prirero.android.databinding.FragmentScanNavBinding
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.modules.qrscanner.ScannerCameraFragment
import com.prirero.android.utils.RenderValues
import com.prirero.gocab17.R
import core.TemplateRenderer

/**
 * The scan nav: the camera looks for codes while the document's page shows in a web view below
 * it. A scanned code runs the document's nav events with the code as "data"; the same code is
 * run once until another one is scanned. Subclasses with their own layout (activation by scan)
 * get the camera too, when their layout has its container, and handle the code themselves.
 */
open class ScanNavFragment : NavFragment<WebViewNavDoc, NavView<*, *>>() {

    @JvmField
    protected var isActivationScanFragment = false

    /**
     * The page's web view; native calls answer into it. Null without a page container.
     */
    var webView: WebView? = null

    private var lastScannedCode: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_scan_nav)
        val binding = FragmentScanNavBinding.bind(view.findViewById(R.id.container))
        val pageUrl = navDoc.url
        if (!pageUrl.isNullOrEmpty()) {
            webView = WebView(requireContext()).also {
                it.settings.javaScriptEnabled = true
                binding.scanWebviewContainer.addView(it)
                it.loadUrl(TemplateRenderer.render(pageUrl, RenderValues()))
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (view.findViewById<View>(R.id.camera_container) == null) return
        val restored = childFragmentManager.findFragmentById(R.id.camera_container) as? ScannerCameraFragment
        val camera = restored ?: ScannerCameraFragment()
        camera.setListener(object : ScannerCameraFragment.BarcodeListener {
            override fun onBarcodeScanned(scannedValue: String) {
                if (scannedValue.isEmpty() || scannedValue == lastScannedCode) return
                lastScannedCode = scannedValue
                runScanEvents(scannedValue)
            }

            override fun isEnabled(): Boolean = isResumed
        })
        if (restored == null) childFragmentManager.beginTransaction().replace(R.id.camera_container, camera).commit()
    }

    /**
     * Runs the document's nav events with the scanned text as "data".
     */
    protected open fun runScanEvents(text: String) {
        executeEvents(navDoc.navEventSpecs, RenderValues(mapOf("data" to text)))
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
