/*
 * Inflates a view for each row document and reuses a view cached under the same document across
 * calls, evicting the views of documents not used in the latest call.
 */
package o

import android.text.TextUtils
import android.view.ViewGroup
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.SpotManRowNavDoc as RowNavDoc

/**
 * Loads row views and caches them
 */
class RowViewCache {
    private val viewCache: MutableMap<NavDoc, ViewGroup> = HashMap()
    private val usedDocs: MutableSet<NavDoc> = HashSet()

    fun inflateRows(rowDocuments: Collection<RowNavDoc>, node: JsonNode?): ArrayList<ViewGroup> {
        val rows: ArrayList<ViewGroup> = ArrayList(rowDocuments.size)

        for (rowDoc in rowDocuments) {
            try {
                val inflater = rowDoc.rowRenderType.getInflater(rowDoc)
                var rowView: ViewGroup? = null

                if (inflater != null) {
                    // a row with something to show needs reloading
                    if (viewCache.containsKey(rowDoc) && !TextUtils.isEmpty(rowDoc.dataSource.show)) {
                        // A row whose data source has a non-empty show value is never reused: its
                        // cached view is dropped and a fresh one is inflated.
                        viewCache.remove(rowDoc)
                    }

                    if (viewCache.containsKey(rowDoc)) {
                        rowView = viewCache[rowDoc]

                        (rowView!!.parent as? ViewGroup)?.removeView(rowView)
                        // The cached view has been detached from its previous parent above, so it
                        // can be added to a new container.
                        inflater.fetchView(node, rowView)

                    } else {
                        rowView = inflater.fetchView(node, null)
                        viewCache[rowDoc] = rowView
                    }

                    usedDocs.add(rowDoc)
                }

                if (rowView != null) {
                    rows.add(rowView)
                }
            } catch (e: Exception) {
                AppLogger.logMessage("Unable to load row's view data or inflate it, navDoc: $rowDoc", e)
            }
        }

        // drop cached views of rows that are no longer shown
        viewCache.keys.retainAll(usedDocs)
        // A cached row whose fetch throws never reaches usedDocs, so its view is evicted too;
        // clearing the set readies it for the next call.
        usedDocs.clear()

        return rows
    }
}
