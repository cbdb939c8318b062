/*
 * Inflates the diagnostics layout, wraps it in a presenter that supplies the view, and has the
 * presenter set that view up once the activity exists. Back presses and the toolbar navigation
 * icon both remove the fragment through a plain fragment transaction.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.prirero.android.R
import o.DiagnosticsPresenter as DiagnosticsView

class DiagnosticsFragment : CoreFragment() {
    protected var mView: DiagnosticsView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Relies on onCreateView having already created mView, and the !! fails otherwise.
        mView!!.setupView()
        // Tied to viewLifecycleOwner, so the callback is dropped when this view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@DiagnosticsFragment.removeSelf()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasToolbar = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root: View = inflateFragmentView(inflater, container, R.layout.fragment_diagnostics)
        mView = DiagnosticsView(this, root)
        return mView!!.getView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar!!.setNavigationOnClickListener { removeSelf() }
    }

    override fun onResume() {
        super.onResume()
        DiagnosticsView.updateNodeSection()
    }

    fun removeSelf() {
        // Drops the click listener, whose lambda captures this fragment, before the removal.
        toolbar!!.setNavigationOnClickListener(null)
        requireActivity().supportFragmentManager.beginTransaction().remove(this@DiagnosticsFragment).commit()
    }
}
