/*
 * Drives an activation landing screen as a passive view: it inflates the layout, binds its views,
 * forwards taps to a LandingPagePresenter, and the presenter calls back to set footer labels,
 * toggle visibility, swap images or leave the screen by mail or custom tab. Call order matters:
 * the presenter is built in onCreate, onCreateView binds every lateinit view before calling
 * presenter.onViewCreated, and only then attaches listeners. Those listeners are cleared again in
 * onDestroyView.
 */
package com.prirero.android.activation.landingpage

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.attributions.OpenSourceDialog
import com.prirero.android.models.ActivationInfo
import com.prirero.android.helpers.Themer
import com.prirero.android.utils.ActivationRenderValues
import com.prirero.android.utils.RenderValues
import com.prirero.gocab17.R
import common.ServiceLocator
import common.VersionInfo
import o.ViewHelper.ThrottledClickListener as DebouncedClickListener
import common.LandingPageContract
import o.LandingPagePresenter
import common.UrlResolver as CustomTabArgs
import core.execute

class LandingPageFragment : ActivationPageFragment(), LandingPageContract.View {

    /**
     * Built in onCreate with this fragment as its view, so any access before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: LandingPageContract.Presenter

    private lateinit var leftFooterTextView: TextView
    private lateinit var centerFooterTextView: TextView
    private lateinit var rightFooterTextView: TextView
    private lateinit var universalImage: ImageView
    private lateinit var defaultAppImage: ImageView
    private lateinit var universalDescriptionTextView: TextView
    private lateinit var scanIconImageView: ImageView
    private lateinit var backgroundImageView: ImageView

    private var placeFooterInCenter: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here rather than in onCreateView so the presenter already exists when view
        // creation asks it to populate the screen.
        presenter = LandingPagePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // A null parent means the root's layout_ attributes from the XML are not resolved against
        // the container.
        val view = inflater.inflate(R.layout.landing_page_fragment, null)

        backgroundImageView = view.findViewById(R.id.backgroundImage)
        universalImage = view.findViewById(R.id.universalImage)
        defaultAppImage = view.findViewById(R.id.defaultAppImage)
        scanIconImageView = view.findViewById(R.id.scanIconImage)
        // titleTextView, descriptionTextView, button and progressBar are not declared in this
        // class, yet are assigned here with the rest.
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        button = view.findViewById(R.id.button)
        universalDescriptionTextView = view.findViewById(R.id.universalDescriptionTextView)
        progressBar = view.findViewById(R.id.progressBar)

        leftFooterTextView = view.findViewById(R.id.left_footer)
        centerFooterTextView = view.findViewById(R.id.center_footer)
        rightFooterTextView = view.findViewById(R.id.right_footer)

        // Must come after all findViewById calls, because the presenter's callbacks write straight
        // into the lateinit views and would throw if any were still unset.
        presenter.onViewCreated()

        initListeners()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches every listener set in initListeners, so the views no longer hold lambdas that
        // capture this fragment and presenter.
        button.setOnClickListener(null)
        leftFooterTextView.setOnClickListener(null)
        centerFooterTextView.setOnClickListener(null)
        rightFooterTextView.setOnClickListener(null)
        universalDescriptionTextView.setOnClickListener(null)
        scanIconImageView.setOnClickListener(null)
    }

    private fun initListeners() {

        //Click on the activation button
        button.setOnClickListener {
            // The listener stays attached while the button is disabled; taps are simply dropped
            // until isButtonEnabled is true.
            if (isButtonEnabled) {
                presenter.onButtonClicked()
            }
        }

        // Each footer ignores taps while its label is null, empty or whitespace, so the presenter
        // switches a footer off just by passing a blank label to its setter.
        leftFooterTextView.setOnClickListener(DebouncedClickListener(500) {
                if (leftFooterTextView.text.isNotBlank()) {
                    presenter.onLeftFooterClicked()
                }
            }
        )

        centerFooterTextView.setOnClickListener(DebouncedClickListener(500) {
                if (centerFooterTextView.text.isNotBlank()) {
                    presenter.onOpenSourceClicked()
                }
            }
        )

        rightFooterTextView.setOnClickListener(DebouncedClickListener(500) {
                if (rightFooterTextView.text.isNotBlank()) {
                    presenter.onRightFooterClicked()
                }
            }
        )

        universalDescriptionTextView.setOnClickListener(DebouncedClickListener(500) {
            presenter.onUniversalLoginSelected()
        })

        // Unlike the footers and universal label, neither this icon nor the main button is wrapped
        // in DebouncedClickListener.
        scanIconImageView.setOnClickListener {
            presenter.onScanSelected()
        }
    }

    override fun setLeftFooterLabel(text: String?) {
        leftFooterTextView.text = text
    }

    override fun setCenterFooterLabel(text: String?) {
        centerFooterTextView.text = text
    }

    override fun setRightFooterLabel(text: String?) {
        rightFooterTextView.text = text
    }

    fun placeFooterInCenter() {
        this.placeFooterInCenter = true
    }

    override fun showUniversalAppLabel() {
        universalDescriptionTextView.visibility = View.VISIBLE
    }

    override fun hideUniversalAppLabel() {
        universalDescriptionTextView.visibility = View.GONE
    }

    override fun showFossLibraryLabel() {
        centerFooterTextView.visibility = View.VISIBLE
    }

    override fun hideFossLibraryLabel() {
        centerFooterTextView.visibility = View.GONE
    }

    override fun setUniversalAppLabel(label: String) {
        universalDescriptionTextView.text = label
    }

    /**
     * The subject is the translated footer subject followed by the app version in parentheses; for
     * example, a subject translating to "Support" with version "3.1" becomes "Support (3.1)". The
     * body is translated separately.
     */
    override fun createMailIntent(footer: ActivationInfo.Footer) {
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            // The intent does not have a URI, so declare the "message/rfc822" MIME type
            type = "message/rfc822"
        }
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(footer.email)) // recipients
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "${ServiceLocator.localizer().translate(footer.subject)} (${VersionInfo.instance.appVersion()})")

        val formattedBody = ServiceLocator.localizer().translate(footer.body)
        emailIntent.putExtra(Intent.EXTRA_TEXT, formattedBody)

        // Passing null as the chooser title leaves the system's default title in place.
        startActivityForResult(Intent.createChooser(emailIntent, null), 27083)
    }

    override fun createCustomTabsIntent(footer: ActivationInfo.Footer) {
        // The footer URL is run through execute with activation render values before it gets a
        // scheme and is handed to the custom-tab navigation destination.
        val finalUrl = execute(footer.url, RenderValues(ActivationRenderValues()))
        val finalUrlStartingWithHttp = checkUrlIsStartingWithHttp(finalUrl)
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(R.id.to_custom_tab, CustomTabArgs.instance.resolve(finalUrlStartingWithHttp))
    }

    private fun checkUrlIsStartingWithHttp(url: String): String =
        when {
            url.startsWith(HTTP_PREFIX).not() && url.startsWith(HTTPS_PREFIX).not() -> HTTP_PREFIX + url
            else -> url
        }

    override fun showUniversalAppImage() {
        // Fragment.resources and requireContext both throw once the fragment is detached, so the
        // whole swap is skipped unless the fragment is added.
        if (this.isAdded) {
            universalImage.visibility = View.VISIBLE
            backgroundImageView.visibility = View.VISIBLE
            defaultAppImage.visibility = View.GONE
            backgroundImageView.setImageDrawable(resources.getDrawable(R.drawable.gradient_circle_background, null))
            universalImage.setImageDrawable(resources.getDrawable(R.drawable.ic_scan_qr_code, null))

            val fadeIn = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in)
            universalImage.startAnimation(fadeIn)
        }
    }

    override fun themeUniversalAppImageBackgroundColor() {
        // SRC_IN keeps the drawable's alpha (the circle shape) and replaces its colour with
        // buttonBackgroundColor, so the circle takes the button's tint.
        backgroundImageView.setColorFilter(buttonBackgroundColor, PorterDuff.Mode.SRC_IN)
    }

    override fun showDefaultAppImage() {
        if (this.isAdded) {
            universalImage.visibility = View.GONE
            backgroundImageView.visibility = View.GONE
            defaultAppImage.visibility = View.VISIBLE
            defaultAppImage.setImageDrawable(resources.getDrawable(R.drawable.ic_prirero_notext, null))
            // The plain drawable is set first so the image has content even if applyImage changes
            // nothing for the "splash" key.
            Themer.applyImage("splash", defaultAppImage, themeHelper.getDirectives().getDefault())
            val fadeIn = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in)
            defaultAppImage.startAnimation(fadeIn)
        }
    }

    override fun showScanIcon() {
        scanIconImageView.visibility = View.VISIBLE
    }

    override fun hideScanIcon() {
        scanIconImageView.visibility = View.GONE
    }

    override fun showOpenSourceDialog() {
        // Showing it through childFragmentManager ties the dialog to this fragment's lifecycle,
        // and the tag lets it be found again by name.
        OpenSourceDialog().show(childFragmentManager, "open_source_dialog")
    }

    companion object {
        private const val HTTP_PREFIX = "http://"
        private const val HTTPS_PREFIX = "https://"
    }
}
