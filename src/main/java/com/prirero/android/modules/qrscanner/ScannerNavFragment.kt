/*
 * Runs a camera barcode scanner with an optional two-tab pager, one tab showing the user's own QR
 * code and the other the scan view, plus a bottom sheet that shows a scan result. Each new scanned
 * string is merged into the nav doc's scan action params under "data", and a loader is launched in
 * the view lifecycle scope. openBottomSheetOnUiThread shows a result by building its header card
 * and, when the result carries a nav, a child nav fragment. The header and the nav cross-fade as
 * the sheet slides, and hiding the sheet clears the last scanned code and runs the dismiss action.
 * Views are bound in onCreateView, click listeners are set in onStart, and listeners are detached
 * in onDestroyView.
 */
package com.prirero.android.modules.qrscanner

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.gocab17.R
import com.google.android.material.tabs.TabLayout
import o.DismissResultLoader
import common.ErrorLogger as LogHelper
import shared.NavDocArgs
import common.NavDocCache
import o.ScanResultLoader
import o.ScanResultSheet as ScannerNavView
import common.ServiceLocator
import kotlinx.coroutines.launch

class ScannerNavFragment : NavFragment<ScannerNavDoc, ScannerNavView>() {

    //region Member Variables
    private var headerLayout: FrameLayout? = null
    /**
     * Container for the result's nav fragment; it fades in as the sheet expands.
     */
    private var navLayout: FrameLayout? = null

    /**
     * Created on the first onCreateView and kept when the view is recreated, so a later
     * onCreateView only rebinds its listener.
     */
    private var cameraFragment: ScannerCameraFragment? = null
    /**
     * Stays null until a result is opened, so collapse, expand and dismiss do nothing before then.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var bottomSheetNestedScrollView: NestedScrollView? = null
    private var closeSheetButton: ImageButton? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var adapter: ScannerPagerAdapter? = null

    /**
     * One instance per fragment, returned as the scan page by every pager adapter built in
     * showViewPager.
     */
    private val scannerOverlayFragment = ScannerOverlayFragment()

    //endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflateFragmentView(inflater, container, R.layout.fragment_scanner_v1_nav)

        // Must be assigned first: everything below reaches views and the nav doc through
        // navView!!.
        navView = ScannerNavView(this, navDoc, contentView)

        bottomSheetNestedScrollView = contentView.findViewById(R.id.bottomSheetNestedScrollView)
        closeSheetButton = contentView.findViewById(R.id.closeSheetButton)
        headerLayout = contentView.findViewById(R.id.header)
        navLayout = contentView.findViewById(R.id.nav)
        tabLayout = contentView.findViewById(R.id.tabs)
        viewPager = contentView.findViewById(R.id.pager)
        // Tab titles come from the adapter's getPageTitle once showViewPager sets an adapter.
        tabLayout!!.setupWithViewPager(viewPager)

        if (cameraFragment == null) {
            // Posted to the main looper, so the camera fragment is added after this method has
            // returned its view.
            Handler(Looper.getMainLooper()).post { addCameraFragment() }
        } else cameraFragment!!.setListener(barcodeListener)

        // The pager, and with it the "my code" tab, appears only when the nav doc carries a
        // non-empty QR string; otherwise only the camera is used.
        if(!TextUtils.isEmpty(navView!!.navDoc.qr)){
            navView!!.getNavFragment().showViewPager()
        }else{
            navView!!.getNavFragment().hideViewPager()
        }

        // A non-empty initial content map is converted to a ScanResult and opened at once;
        // otherwise the sheet stays hidden until a scan produces a result.
        with(navView!!.navDoc.initialContentToExpand) {
            if (!isNullOrEmpty()) {
                navView!!.scanResult = ObjectMapperFactory.getObjectMapper().convertValue(this, ScanResult::class.java)
                navView!!.getNavFragment().openBottomSheetOnUiThread(navView!!.scanResult)
                navView!!.updateCloseButton()
            } else navView!!.getNavFragment().hideBottomSheet()
        }

        return navView!!.view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (navDoc != null) setTitle(trHelper!!.translate(navDoc!!.title))
    }

    override fun onStart() {
        super.onStart()

        // setOnClickListener replaces any earlier listener, so repeated onStart calls don't stack
        // handlers.
        initListeners()
    }

    @Suppress("MemberVisibilityCanPrivate")
    fun showViewPager() {
        // Each call builds a new adapter on childFragmentManager and adds the page change listener
        // again.
        adapter = ScannerPagerAdapter(childFragmentManager)
        viewPager!!.visibility = View.VISIBLE
        tabLayout!!.visibility = View.VISIBLE
        viewPager!!.adapter = adapter
        viewPager!!.addOnPageChangeListener(pageChangeListener)
    }

    fun hideViewPager() {
        tabLayout!!.visibility = View.GONE
        viewPager!!.visibility = View.GONE
    }

    fun hideBottomSheet() {
        bottomSheetNestedScrollView!!.visibility = View.GONE
    }

    fun showBottomSheet() {
        bottomSheetNestedScrollView!!.visibility = View.VISIBLE
    }

    override fun setTitle() {
        super.setTitle()
        setTitle(trHelper!!.translate(I18N_NAV_TITLE))
    }

    override fun onReloadTriggered() {}

    private fun initListeners() {
        // Tapping the header expands the sheet only when the current result has a nav to show.
        headerLayout!!.setOnClickListener {
            val scanResult = navView!!.scanResult
            if (scanResult?.nav != null) {
                navView!!.getNavFragment().expandBottomSheet()
            }
        }

        closeSheetButton!!.setOnClickListener {
            val scanResult = navView!!.scanResult
            // A dismissable result is hidden, and when the sheet callback is registered that runs
            // the STATE_HIDDEN dismiss path; otherwise the sheet only collapses.
            if (scanResult!!.isDismissable) {
                navView!!.getNavFragment().dismissBottomSheet()
            } else navView!!.getNavFragment().collapseBottomSheet()
        }
    }

    private fun addCameraFragment() {
        cameraFragment = ScannerCameraFragment()

        val ft = childFragmentManager.beginTransaction()
        ft.add(R.id.cameraContainer, (cameraFragment)!!)
        ft.commit()

        // The listener is set right after commit, without waiting for the transaction to run.
        cameraFragment!!.setListener(barcodeListener)
    }

    private val barcodeListener: ScannerCameraFragment.BarcodeListener = object : ScannerCameraFragment.BarcodeListener {
        override fun onBarcodeScanned(data: String) {
            handleCodeScanned(data)
        }

        override fun isEnabled(): Boolean {
            // Scans are accepted when the pager is gone or the selected page isn't the "my code"
            // page, so nothing is read while the user's own code is showing.
            return isViewPagerInvisible || !isQRCodeFragmentSelected
        }
    }

    private fun handleCodeScanned(data: String) {
        val scannerNavView = navView!!

        // Drops empty data and repeats of the last code, compared case-insensitively; e.g. "ABC"
        // followed by "abc" sends only one request.
        if (!TextUtils.isEmpty(data) && !data.equals(scannerNavView.lastScannedCode.get(), ignoreCase = true)) {
            // Recorded before the request starts, so later camera frames of the same code are
            // ignored while it runs.
            scannerNavView.lastScannedCode.set(data)

            val scan = scannerNavView.navDoc.actions.scan
            try {
                val params: MutableMap<String, Any> = HashMap()
                // Existing params are copied first, so "data" overwrites any earlier value under
                // that key.
                if (scan.params != null) params.putAll(scan.params!!)
                params.put("data", data)

                // Written back into the nav doc's scan action, so the merged params persist and
                // the next scan replaces "data".
                scan.params = params

                val requestLoader = ScanResultLoader(scan, scannerNavView)

                // Tied to the view lifecycle, so the coroutine is cancelled when this fragment's
                // view is destroyed.
                scannerNavView.getNavFragment().viewLifecycleOwner.lifecycleScope.launch {
                    requestLoader.run()
                }
            } catch (e: Exception) {
                LogHelper.logError("Scan AS exception", e)
                // Cleared so the same code can be scanned and sent again.
                scannerNavView.lastScannedCode.set(null)
            }
        }
    }

    private val isViewPagerInvisible: Boolean
        get() = viewPager!!.visibility == View.GONE

    private val isQRCodeFragmentSelected: Boolean
        get() {
            val currentItem = viewPager!!.currentItem
            val pagerAdapter = viewPager!!.adapter
            // Identifies the QR page by comparing its title with the translated "my code" label;
            // with no adapter or a null title it returns false.
            if(pagerAdapter != null && pagerAdapter.getPageTitle(currentItem) != null){
                return pagerAdapter.getPageTitle(currentItem)
                    .toString().equals(trHelper!!.translate(I18N_MY_CODE), ignoreCase = true)
            }
            return false
        }

    /**
     * Decides page order in ScannerPagerAdapter.
     */
    private val isQrCodeFirst: Boolean
        get() = navDoc.isQrCodeFirst

    fun openBottomSheetOnUiThread(result: ScanResult?) {
        // runOnUiThread runs the block at once on the UI thread and posts it from any other
        // thread.
        requireActivity().runOnUiThread {
            showBottomSheet()
            // On the first open bottomSheetBehavior is still null, so this collapse only affects
            // the behavior from an earlier result.
            collapseBottomSheet()
            openBottomSheet(result!!)
        }
    }

    fun collapseBottomSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun expandBottomSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun dismissBottomSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun openBottomSheet(result: ScanResult) {

        // from() throws IllegalArgumentException unless the view's layout params carry a
        // BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from<NestedScrollView>(bottomSheetNestedScrollView!!)
        // A result that isn't dismissable can't be swiped or set to the hidden state.
        bottomSheetBehavior!!.isHideable = result.isDismissable

        addHeaderLayout(result)

        if (resultHasNav(result)) {
            initBottomSheetCallBack()
            loadNavFragment(result.nav!!)
        }
    }

    private fun addHeaderLayout(result: ScanResult) {
        // Builds the header block into headerLayout; its data loads lazily, and the view is set up
        // and themed once loading completes.
        val blockCreator = result.headerCardBlock.getNewBlockCreator().createNewBlockView(headerLayout!!, 1).registerReloadTriggers()
        blockCreator.loadLazyBlockData { blockCreator.setupBlockView().themeBlockView() }

        val headerView = blockCreator.viewHolder.blockView
        // Removes the previous result's header so only one card is shown.
        headerLayout!!.removeAllViews()
        headerLayout!!.addView(headerView)
    }

    private fun initBottomSheetCallBack() {
        // Registers the callback only once
        bottomSheetBehavior!!.addBottomSheetCallback(bottomSheetCallback)
    }

    fun showCloseSheetButton() {
        closeSheetButton!!.visibility = View.VISIBLE
    }

    fun hideCloseSheetButton() {
        // INVISIBLE keeps the button's layout space, so the surrounding layout doesn't shift.
        closeSheetButton!!.visibility = View.INVISIBLE
    }

    fun bringHeaderFront() {
        // Same alpha split as onSlide at offset 0, fully collapsed.
        headerLayout!!.alpha = 1f
        navLayout!!.alpha = 0f
        headerLayout!!.bringToFront()
    }

    fun bringNavLayoutFront() {
        navLayout!!.bringToFront()
        headerLayout!!.alpha = 0f
        navLayout!!.alpha = 1f
    }

    private fun resultHasNav(result: ScanResult): Boolean {
        return result.nav != null
    }

    private fun loadNavFragment(nav: HashMap<String, Any?>) {
        // Starts from the cached nav doc whose key is the nav's "_id", then overlays the result's
        // nav entries so they win; e.g. cached {a:1, b:2} plus nav {b:3} gives {a:1, b:3}.
        val navDocs = NavDocCache.instance.readAll()
        val navDocHashMap = HashMap<String, Any?>()

        @Suppress("UNCHECKED_CAST")
        val uniqueNavDoc = navDocs[nav["_id"] as String?] as Map<String, Any?>?
        navDocHashMap.putAll(uniqueNavDoc!!)
        navDocHashMap.putAll(nav)

        displayNavFragment(navDocHashMap)
    }

    private fun displayNavFragment(navDoc: Map<String, @JvmSuppressWildcards Any?>) {
        try {
            // Any conversion or transaction error below is caught by the outer handler and logged.
            val navDocument = ObjectMapperFactory.getObjectMapper().convertValue<NavDoc>(navDoc, NavDoc::class.java)

            // When a target fragment is set, the nav's title is replaced with the translated
            // scanner title.
            if (targetFragment != null) {
                navDocument.title = ServiceLocator.translator().translate(I18N_NAV_TITLE)
            }

            val navFragment: Fragment
            try {
                // The fragment class comes from the nav type and is created through its
                // no-argument constructor, then receives the nav doc as arguments.
                navFragment = navDocument.navType.fragmentClass.newInstance() as NavFragment<*, *>
                navFragment.arguments = NavDocArgs.toBundle(navDocument, false, false)
            } catch (e: java.lang.IllegalStateException) {
                // An IllegalStateException here skips showing the nav without logging.
                return
            }

            val ft = childFragmentManager.beginTransaction()
            // replace keeps a single nav fragment in the container across results.
            ft.replace(R.id.nav, (navFragment) as Fragment)
            ft.commit()

        } catch (e: Exception) {
            LogHelper.logException(e, "Exception while adding nav to Scanner Bottom Sheet")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the camera callbacks from this fragment's views, which are being destroyed.
        cameraFragment!!.setListener(null)
        if (bottomSheetBehavior != null) (bottomSheetBehavior ?: return).removeBottomSheetCallback(bottomSheetCallback)

        // Clearing the adapter and unlinking the tabs lets a recreated view build a fresh pager.
        viewPager!!.adapter = null
        viewPager!!.removeOnPageChangeListener(pageChangeListener)
        tabLayout!!.setupWithViewPager(null)
    }

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                // Expanded shows the nav and the close button; collapsed puts the header back in
                // front and lets the nav view update the close button.
                BottomSheetBehavior.STATE_EXPANDED -> {
                    navView!!.getNavFragment().bringNavLayoutFront()
                    navView!!.getNavFragment().showCloseSheetButton()
                }

                BottomSheetBehavior.STATE_COLLAPSED -> {
                    navView!!.updateCloseButton()
                    navView!!.getNavFragment().bringHeaderFront()
                }

                BottomSheetBehavior.STATE_HIDDEN -> {
                    val scannerNavView = navView
                    // Cleared so the code that produced this result can be scanned again.
                    scannerNavView!!.lastScannedCode.set(null)

                    val dismiss = scannerNavView.navDoc.actions.dismiss
                    if (dismiss != null) {
                        try {
                            val params: MutableMap<String, Any> = HashMap()
                            if (dismiss.params != null) params.putAll(dismiss.params!!)

                            // The dismiss params are only copied and written back; unlike the scan
                            // action, no "data" key is added.
                            dismiss.params = params

                            val requestLoader = DismissResultLoader(dismiss, scannerNavView)

                            scannerNavView.getNavFragment().viewLifecycleOwner.lifecycleScope.launch {
                                requestLoader.run()
                            }
                        } catch (e: Exception) {
                            LogHelper.logError("Bottom sheet dismiss result exception", e)
                            scannerNavView.lastScannedCode.set(null)
                        }
                    }
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // The offset is 0 when collapsed and 1 when expanded; e.g. at 0.25 the header alpha is
            // 0.75 and the nav alpha is 0.25.
            headerLayout!!.alpha = 1 - slideOffset
            navLayout!!.alpha = slideOffset
        }
    }

    inner class ScannerPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * Each adapter gets its own QR fragment, which is given the nav doc's QR string and
         * embedded image URL.
         */
        private val qrFragment = ScannerQrFragment()

        init {
            val bundle = Bundle()
            bundle.putString(ScannerQrFragment.EXTRA_QR_CODE, (navDoc as ScannerNavDoc).qr)
            bundle.putString(ScannerQrFragment.EXTRA_QR_EMBEDDED_IMAGE_URL, (navDoc as ScannerNavDoc).qrImageUrl)
            qrFragment.arguments = bundle
        }

        override fun getItem(position: Int): Fragment {
            when (position) {
                // isQrCodeFirst swaps the two pages; when it is true, position 0 is the QR page
                // and position 1 is the scan page.
                0 -> return  if (isQrCodeFirst) qrFragment else scannerOverlayFragment
                1 -> return if (isQrCodeFirst) scannerOverlayFragment else qrFragment
            }
            // Only positions 0 and 1 exist, matching getCount.
            throw IndexOutOfBoundsException("No page $position")
        }

        override fun getPageTitle(position: Int): CharSequence {
            val trHelper = ServiceLocator.translator()
            when (position) {
                // Titles must follow the same order as getItem, because isQRCodeFragmentSelected
                // finds the QR page by its title.
                0 -> return if (isQrCodeFirst) trHelper.translate(I18N_MY_CODE) else trHelper.translate(I18N_SCAN_CODE)
                1 -> return if (isQrCodeFirst) trHelper.translate(I18N_SCAN_CODE) else trHelper.translate(I18N_MY_CODE)
            }

            return ""
        }

        override fun getCount(): Int {
            return 2
        }
    }

    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrolled(position: Int, v: Float, i1: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                val currentItem = viewPager!!.currentItem
            }
        }
    }

    companion object {
        const val I18N_NAV_TITLE = "section_title.scan"
        const val I18N_MY_CODE = "scanner_nav.my_code"
        const val I18N_SCAN_CODE = "scanner_nav.scan_code"
    }
}
