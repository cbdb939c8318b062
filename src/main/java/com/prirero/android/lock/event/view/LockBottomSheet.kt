/*
 * Shows a scan result in a bottom sheet dialog that opens collapsed on a header block and, if the
 * result carries a navigation document, expands to show that document as a child fragment.
 * onCreateView reads the ScanResult from the arguments, inflates the layout and registers
 * listeners. The behavior is looked up once the dialog is shown, and the header is built then.
 * After the header is measured, its height becomes the peek height and the initial state and
 * hideability are taken from the arguments. Back presses and outside taps do not close the sheet;
 * only the close button or a drag can move it.
 */
package com.prirero.android.lock.event.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirero.android.concurrent.AsyncTask
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.gocab17.R

import common.ErrorLogger
import common.NavDocCache
import common.ServiceLocator
import shared.NavDocArgs

import org.apache.commons.lang3.NotImplementedException

class LockBottomSheet : BottomSheetDialogFragment() {

    private lateinit var headerLayout: FrameLayout
    private lateinit var navLayout: FrameLayout
    private lateinit var closeSheetButton: ImageButton

    private var scanResult: ScanResult? = null
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var listener: LockSheetListener? = null

    fun setListener(listener: LockSheetListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An anonymous BottomSheetDialog subclass is used so onBackPressed can be overridden
        // without a separate class.
        val dialog = object : BottomSheetDialog(requireActivity(), theme) {
            override fun onBackPressed() {
                // Back presses are swallowed; the sheet is closed through its own button.
            }
        }

        if (dialog.window != null) {
            // Clearing the dim flag leaves the screen behind the sheet at full brightness.
            dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Callers must put EXTRA_SCAN_RESULT in the arguments: processHeaderLayout and
        // resultHasNav dereference scanResult with !! once the sheet is shown.
        if (arguments != null && requireArguments().getSerializable(EXTRA_SCAN_RESULT) != null) {
            scanResult = requireArguments().getSerializable(EXTRA_SCAN_RESULT) as ScanResult
        }
        val v = inflater.inflate(R.layout.bottom_sheet_scanner, container, true)
        headerLayout = v.findViewById(R.id.header)
        navLayout = v.findViewById(R.id.nav)
        closeSheetButton = v.findViewById(R.id.closeSheetButton)
        // initDialogListener reads dialog!!, which is non-null here because DialogFragment calls
        // onCreateDialog before onCreateView.
        initListeners()
        return v
    }

    private fun initListeners() {
        initHeaderListener()
        initButtonListener()
        initDialogListener()
    }

    private fun initHeaderListener() {
        headerLayout.setOnClickListener {
            // Tapping the header expands the sheet only when there is a nav to reveal, and only
            // after the show listener has set the behavior.
            if (bottomSheetBehavior != null && resultHasNav()) {
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun initButtonListener() {
        closeSheetButton.setOnClickListener {
            // Each tap steps the sheet down one level: expanded to collapsed, then collapsed to
            // hidden if hideable. Dragging and settling states are ignored, and the behavior must
            // already exist.
            when (bottomSheetBehavior!!.state) {
                BottomSheetBehavior.STATE_EXPANDED -> bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.STATE_COLLAPSED ->
                    if (bottomSheetBehavior!!.isHideable) {
                        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
                    }
            }
        }
    }

    private fun initDialogListener() {
        // The design_bottom_sheet container and its behavior are only available after the dialog
        // is shown, so all sheet setup happens here.
        dialog!!.setOnShowListener { dialogInterface ->
            bottomSheetBehavior = BottomSheetBehavior.from(
                (dialogInterface as BottomSheetDialog)
                    .findViewById<FrameLayout>(R.id.design_bottom_sheet)!!,
            )
            processHeaderLayout()
            if (resultHasNav()) {
                processNavLayout()
            }
        }
    }

    private fun processHeaderLayout() {
        val block = scanResult!!.headerCardBlock
        // The header block view is created inside headerLayout, and its data loads lazily; setup
        // and theming run in the load callback.
        val creator = block.getNewBlockCreator().createNewBlockView(headerLayout, 1).registerReloadTriggers()
        creator.loadLazyBlockData { creator.setupBlockView().themeBlockView() }
        val blockView = creator.viewHolder.blockView

        val observer = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // The first pass often reports a height of 0, so the listener waits for a non-zero
                // height that differs from the old one, then removes itself so configuration runs
                // once. For example, old 0 and new 240 configures; old 240 and new 240 does not.
                if (v!!.height != 0 && v.height != oldBottom - oldTop) {
                    blockView.removeOnLayoutChangeListener(this)
                    configureBottomSheetForBlock(v)
                }
            }
        }
        blockView.addOnLayoutChangeListener(observer)

        headerLayout.addView(blockView)
    }

    private fun processNavLayout() {
        // setBottomSheetCallback replaces any callback set before, so this is the only state
        // listener while a nav is shown.
        bottomSheetBehavior!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // bringToFront puts the visible layer on top so it receives touches;
                        // collapsed does the reverse for the header.
                        navLayout.bringToFront()
                        headerLayout.alpha = 0.0f
                        navLayout.alpha = 1.0f
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        headerLayout.alpha = 1.0f
                        navLayout.alpha = 0.0f
                        headerLayout.bringToFront()
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Reaching the hidden state, for example after the close button on a
                        // hideable sheet, dismisses the fragment.
                        dismiss()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Cross-fade between collapsed (offset 0) and expanded (offset 1): at 0.25 the
                // header alpha is 0.75 and the nav alpha is 0.25.
                headerLayout.alpha = 1.0f - slideOffset
                navLayout.alpha = slideOffset
            }
        })
        loadNav(scanResult!!.nav)
    }

    override fun onStart() {
        super.onStart()
        disableDismissWhenTouchOutside()
    }

    private fun disableDismissWhenTouchOutside() {
        // Removing the click listener from the touch_outside view stops taps outside the sheet
        // from cancelling it. This runs in onStart, after the dialog window exists.
        dialog!!.window!!.decorView.findViewById<View>(R.id.touch_outside).setOnClickListener(null)
    }

    private fun configureBottomSheetForBlock(blockView: View) {
        // The peek height matches the measured header, so the collapsed sheet shows exactly the
        // header block.
        bottomSheetBehavior!!.peekHeight = blockView.height
        // Without EXTRA_STATE the sheet starts collapsed, and without EXTRA_DISMISSABLE it can be
        // hidden.
        if (requireArguments().containsKey(EXTRA_STATE)) {
            bottomSheetBehavior!!.state = requireArguments().getInt(EXTRA_STATE, BottomSheetBehavior.STATE_COLLAPSED)
        } else {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        bottomSheetBehavior!!.isHideable = requireArguments().getBoolean(EXTRA_DISMISSABLE, true)
    }

    private fun resultHasNav(): Boolean {
        return scanResult!!.nav != null
    }

    private fun loadNav(navData: Map<String, Any>) {
        val navCacheMap = NavDocCache.instance.readAll()
        val navId = navData["_id"] as String?
        if (navCacheMap.containsKey(navId)) {
            val hashMap = HashMap<String, Any>()
            hashMap.putAll(navCacheMap[navId]!!)
            displayNav(hashMap)
        } else {
            // On success the result goes to displayNav, and failures are only logged.
            object : AsyncTask<Void, Void, Map<String, Any>?>() {
                override fun onSuccess(result: Map<String, Any>?) {
                    displayNav(result)
                }

                @Throws(Exception::class)
                override fun doInBackground(vararg voids: Void): Map<String, Any>? {
                    throw NotImplementedException("Need to execute appScripts with return value")
                }

                override fun onError(e: Throwable) {
                    ErrorLogger.log("Exception while loading nav for Scanner Bottom Sheet", Exception(e))
                }
            }.execute()
        }
    }

    private fun displayNav(navigationDocument: Map<*, *>?) {
        try {
            val objectMapper = ObjectMapperFactory.getObjectMapper()
            val doc = NavDoc::class.java
            // The map is converted into a NavDoc by the shared ObjectMapper; a conversion failure
            // falls through to the outer catch and is logged.
            val nav = objectMapper.convertValue(navigationDocument, doc)

            if (targetFragment != null) {
                // The title is replaced with the translated scan title only when a target fragment
                // is set.
                nav.title = ServiceLocator.translator().translate("section_title.scan")
            }
            val navFragment: NavFragment<*, *>
            try {
                // The fragment class named by the nav type is created by reflection. An
                // IllegalStateException skips the nav silently, while other exceptions reach the
                // outer catch.
                navFragment = nav.navType.fragmentClass.newInstance() as NavFragment<*, *>
                val args = NavDocArgs.toBundle(nav, false, false)
                navFragment.arguments = args
            } catch (e: IllegalStateException) {
                return
            }
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // The nav is added through the child fragment manager into the R.id.nav container, so
            // its lifecycle follows this sheet.
            transaction.add(R.id.nav, navFragment, null)
            transaction.commit()
        } catch (e: Exception) {
            ErrorLogger.log("Exception while adding nav to Scanner Bottom Sheet", e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    interface LockSheetListener

    companion object {
        /**
         * Argument keys for the scan result, the initial sheet state (default collapsed) and
         * whether the sheet can be hidden (default true).
         */
        const val EXTRA_SCAN_RESULT: String = "ScannerBottomSheet#ScanResult"
        const val EXTRA_STATE: String = "ScannerBottomSheet#State"
        const val EXTRA_DISMISSABLE: String = "ScannerBottomSheet#Dismissable"
    }
}
