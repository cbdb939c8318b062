/*
 * Base for navigation views that pair a NavFragment with a NavDoc and draw that doc. Construction
 * registers the view with its fragment and reads the platform's short animation time, which later
 * drives the fade helpers. Subclasses supply the Holder whose progress bar and toolbar are themed
 * here, shown when navigation starts, and cleared on detach. Keys are translated first from the
 * doc's own i18n map, then from its nav-type section, then from the shared translator.
 */
package app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.gocab17.R
import o.CoreFragmentView

/**
 * Nav stuff common to all nav views.
 */
public abstract class NavView<ND : NavDoc, F : NavFragment<*, *>>(fragment : F, @JvmField var doc : ND, view : View) : CoreFragmentView(fragment, view) {

    /**
     * The cast is unchecked; it holds because the constructor only accepts an F.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getFragment() : F? = super.getFragment() as F?

    private val animTime : Int

    init {
        this.fragment = fragment
        // This runs inside the base initialiser, before any subclass property initialisers, so the
        // fragment receives a view that is not fully built yet.
        fragment.setNavView(this)

        // Platform short animation duration in milliseconds; both fade helpers use it.
        this.animTime = AppContextStore.getInstance().context.resources.getInteger(android.R.integer.config_shortAnimTime)
    }

    open fun navFragment() : F? {
        return getFragment()
    }

    /**
     * The code treats a result equal to rawKey as a miss. For rawKey "title" and nav type "list",
     * it tries i18n itself, then i18n["list"], then the translator's "list" section, returning the
     * first hit.
     */
    fun translateKey(rawKey : String) : String {
        val keyTranslator = translator

        val navType = doc.navType.navString

        val i18n = (doc as NavDoc).i18n
        if (i18n != null && i18n.isNotEmpty()) {
            var string = keyTranslator.translateStrict(rawKey, i18n)
            if (string != rawKey)
                return string

            val section = i18n[navType] as Map<String, Any>?
            if (section != null) {
                string = keyTranslator.translateStrict(rawKey, section)
                if (string != rawKey)
                    return string
            }
        }

        // Reached when the doc has no i18n, or neither i18n lookup found the key.
        return keyTranslator.findInSection(rawKey, navType)
    }

    /**
     * Unlike translateKey, this ignores the doc's i18n and reads only the translator's nav-type
     * section.
     */
    fun label(rawKey : String) : String {
        return translator.findInSection(rawKey, doc.navType.navString)
    }

    abstract fun holder() : Holder

    /**
     * Draws the doc's content; subclasses draw theirs after calling super.
     */
    open fun render() {
    }

    /** A refresh draws the doc again. */
    override fun refresh() {
        render()
    }

    /**
     * The filters chosen on the filter screen (FilterableNavFragment); a view that lists rows
     * applies them, others have nothing to filter.
     */
    open fun onFiltersChanged(filtersDocument: FiltersDocument?) {
    }

    /**
     * Either view may be null when the layout lacks that id.
     */
    open class Holder(view : View) : CoreFragmentView.ViewHolder(view) {
        public var progressBar : ProgressBar? = view.findViewById(R.id.loading_progressBar) as ProgressBar?

        var toolbar: ViewGroup? = null

        init {
            view.findViewById<View>(R.id.button_container)
            toolbar = view.findViewById(R.id.toolbar) as ViewGroup?
        }
    }

    override fun applyTheme() {
        super.applyTheme()

        if (holder() == null)
            return

        if (holder().progressBar != null) {
            // The progress bar takes the default theme under the "navigation_bar" style key, not
            // the doc's nav theme.
            val navigationBarTheme = ThemeHelper.getInstance().getTheme().getDefault()
            Themer.applyProgress("navigation_bar", holder().progressBar as ProgressBar, navigationBarTheme)
        }
    }

    /**
     * Final, so subclasses cannot change this; it only makes the bar visible, and nothing in this
     * class hides it again.
     */
    final override fun onStartNavigation() {
        if (holder().progressBar != null)
            holder().progressBar!!.visibility = View.VISIBLE
    }

    protected fun showWithFade(view: View?) {
        // cancel the listener first - its called at the end of any animation, and thus right now when
        // we want to start a new one
        if(view != null && view.visibility != View.VISIBLE) {
            view.animate().setListener(null);
            // Alpha is zeroed before the view becomes visible, so it does not flash at full
            // opacity before the fade starts.
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(animTime.toLong())
        }
    }

    /**
     * Visibility becomes GONE only when the fade ends. This listener stays on the view's animator,
     * which is why showWithFade clears it.
     */
    protected fun hideWithFade(view: View) {
        view.animate().alpha(0f).setDuration(animTime.toLong()).setListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                view.visibility = View.GONE
            }
        })
    }

    protected fun applyToolbarTheme() {
        val tool_bar = holder().toolbar
        if (tool_bar != null) {
            // The toolbar takes the doc's nav theme with the Background3 contrast colour.
            Themer.applyViewStyle("tool_bar", holder().toolbar!!, ThemeHelper.getInstance().getTheme().getNav(doc), ContrastModeColor.Background3)
            // Only an androidx Toolbar has a navigation icon to tint; other ViewGroups get the
            // style alone.
            if (tool_bar is Toolbar)
                Themer.tintNavigationIcon(tool_bar)
        }
    }

    override fun detach() {
        super.detach()

        if (holder() != null) {
            // Dropping the widget and fragment references stops this view from holding them once
            // detached.
            holder().progressBar = null
            holder()
            holder().toolbar = null
            this.fragment = null
        }
    }
}
