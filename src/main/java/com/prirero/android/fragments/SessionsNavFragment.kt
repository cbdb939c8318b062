package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo
import com.prirero.android.utils.RenderValues
import com.prirero.gocab17.R
import common.ErrorLogger
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import o.CoreFragmentView
import java.io.Serializable

/**
 * The sessions list: the data source's sessions, each drawn by the row type of its
 * "agenda_type", in pages by their pagination key (e.g. by day), one SessionsListFragment a page.
 */
class SessionsNavFragment : NavFragment<SessionsNavDoc, CoreFragmentView>() {

    /**
     * A session's kind: a master session groups the sessions under it, a track session belongs to
     * a track. The render key picks its render in the document and is its "agenda_type".
     */
    enum class SessionType(val renderKey: String) {
        Master("master"),
        Regular("regular"),
        Track("track");

        companion object {
            @JvmStatic
            fun fromRowRenderType(rowRenderType: RowRenderType): SessionType = when (rowRenderType) {
                RowRenderType.MasterSessionRow, RowRenderType.MasterSession2Row -> Master
                RowRenderType.TrackSessionRow -> Track
                else -> Regular
            }

            @JvmStatic
            fun fromValues(renderValues: RenderValues): SessionType {
                val agendaType = CouchTyper.asString(renderValues["agenda_type"])
                return values().firstOrNull { it.renderKey == agendaType } ?: Regular
            }
        }
    }

    /**
     * One page of the pager: its title and rows. Pages with the same title are one page.
     */
    class SessionPage(val title: String?, val rows: MutableList<BaseRowInfo>) : Serializable {
        override fun equals(other: Any?): Boolean = other is SessionPage && other.title == title

        override fun hashCode(): Int = title?.hashCode() ?: 0
    }

    private var adapter: SessionsViewPagerAdapter? = null
    private var progressBar: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_sessions_nav)
        progressBar = view.findViewById(R.id.loading_progressBar)
        val pagesAdapter = SessionsViewPagerAdapter(childFragmentManager, context, navDoc)
        view.findViewById<ViewPager>(R.id.sessions_pager).adapter = pagesAdapter
        adapter = pagesAdapter
        load()
        return view
    }

    override fun onReloadTriggered() {
        load()
    }

    private fun load() {
        val loader = navDoc.sourceLoader ?: return
        trackDsLoadStart()
        lifecycleScope.launch {
            try {
                loader.load<List<Map<String, Any>>>().collect { rows ->
                    trackDsLoadFinished()
                    adapter?.updateList(pagesOf(rows))
                    progressBar?.visibility = View.GONE
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

    private fun pagesOf(rows: List<Map<String, Any>>): List<SessionPage> {
        val pages = LinkedHashMap<String?, SessionPage>()
        for (row in rows) {
            val rowType = navDoc.getRowRenderType(CouchTyper.asString(row["agenda_type"]))
            val rowInfo = rowType.getRowInfoCalculator<BaseRowInfo>(navDoc)?.preCalculateRow(RenderValues(row)) ?: continue
            val key = (rowInfo as? BaseSessionRowInfo)?.paginationKey
            pages.getOrPut(key) { SessionPage(key, ArrayList()) }.rows.add(rowInfo)
        }
        return pages.values.toList()
    }
}
