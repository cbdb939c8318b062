/*
 * Renders activation choices as a vertical stack of buttons under a title and description, with a
 * presenter supplying the content through the View contract. The presenter is built in onCreate,
 * then onCreateView binds the views and asks it to populate them, so the views are ready before
 * populateView runs. Each button added through addButton carries its activation type and page
 * index, and a tap hands both back to the presenter's read.
 */
package com.prirero.android.activation.activationlistpage

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.gocab17.R
import o.ActivationListContract
import o.ActivationListPresenter

class ActivationListPageFragment : ActivationPageFragment(), ActivationListContract.View {

    /**
     * Created in onCreate; onCreateView depends on it already being set, or the lateinit access
     * throws.
     */
    private lateinit var presenter: ActivationListContract.Presenter

    private lateinit var activationListButton: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ActivationListPresenter(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_activation_list_page, null)

        activationListButton =
                rootView.findViewById(R.id.activationListButton)
        // titleTextView and descriptionTextView are not declared in this class; they are assigned
        // here before populateView runs.
        titleTextView =
                rootView.findViewById<TextView>(R.id.titleTextView)
        descriptionTextView =
                rootView.findViewById<TextView>(R.id.descriptionTextView)
        presenter.populateView()

        return rootView
    }

    override fun addButton(label: String?, activationType: String, activationPageIndex: Int) {
        val button = MaterialButton(requireContext())

        val buttonLayoutParams =
                LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
        // Bottom margin is 30 scaled by the system display density, e.g. density 2.0 gives 60
        // pixels of space below each button.
        buttonLayoutParams.setMargins(0, 0, 0, (Resources.getSystem().displayMetrics.density * 30).toInt())
        button.layoutParams = buttonLayoutParams
        button.setTextColor(Color.WHITE)
        button.textSize = 16f
        button.isAllCaps = false
        // A null label shows a fixed placeholder text instead of an empty button.
        button.text = label ?: "NULL TITLE!"
        button.isSingleLine = true
        button.setPadding(16, 0, 16, 0)
        button.backgroundTintList = tintColorStateList
        addButtonListener(button, activationType, activationPageIndex)

        activationListButton.addView(button)
    }

    private fun addButtonListener(button: Button, activationType: String, activationPageIndex: Int) {
        button.setOnClickListener {
            presenter.read(activationType, activationPageIndex)
        }
    }

}
