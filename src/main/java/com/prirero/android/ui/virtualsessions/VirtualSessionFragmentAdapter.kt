/*
 * Builds the pages of a pager from the tabs list, one page per entry in order. The caller sets
 * tabs, webViewDoc and session on the adapter, and getItem and getPageTitle read them by position.
 * Each tab either gets a web view page built from webViewDoc, or gets a Q&A or viewers page keyed
 * by the session id. Any exception while building a page or its title is reported, and the adapter
 * shows a blank fragment or an empty title instead.
 */
package com.prirero.android.ui.virtualsessions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.prirero.android.fragments.WebViewNavFragment
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.fragments.BlankFragment as EmptyFragment
import com.prirero.android.ui.virtualsessions.model.VirtualSession
import com.prirero.android.ui.virtualsessions.qna.QnaFragment
import com.prirero.android.ui.virtualsessions.viewers.ViewersFragment

import o.ErrorReporter
import common.ServiceLocator.translator
import shared.NavDocArgs

class VirtualSessionFragmentAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Entry order fixes page order, and a tab listed twice gets two separate pages.
     */
    internal var tabs: ArrayList<Tabs>? = null
    internal var webViewDoc: WebViewNavDoc? = null
    internal var session: VirtualSession? = null

    override fun getCount(): Int {
        // Falls back to an empty tab list when none has been set
        if (tabs == null) {
            // The 3 only sets initial capacity, so the list stays empty and getCount returns 0.
            tabs = ArrayList(3)
        }

        return tabs!!.size
    }

    override fun getItem(position: Int): Fragment {
        return try {
            // Null tabs or an out-of-range position throws here and lands in the catch below.
            when (tabs!![position]) {
                Tabs.WEB_VIEW -> {
                    WebViewNavFragment().apply {
                        // WEB_VIEW needs webViewDoc set first, otherwise the !! throws and the
                        // page is blank.
                        arguments = NavDocArgs.toBundle(webViewDoc!!, false, false)
                    }
                }
                Tabs.QNA -> {
                    // With no session the id becomes an empty string, and the page is still
                    // created.
                    QnaFragment.newInstance(session?.id ?: "")
                }
                Tabs.VIEWERS-> {
                    ViewersFragment.newInstance(session?.id ?: "")
                }
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
            EmptyFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return try {
            // The enum title is a translation key, not display text.
            translator().translate(tabs!![position].title)
        } catch (e: Exception) {
            ErrorReporter.report(e)
            ""
        }
    }

    enum class Tabs(val title: String) {
        WEB_VIEW("session_detail.title"),
        QNA("qna.title"),
        VIEWERS("viewers.title"),
        ;

    }
}
