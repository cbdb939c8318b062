/*
 * Shows a navigation document in a NavDocView and keeps that view current when the app reports
 * changes. onCreateView builds the view over navDoc and stores it in navView, which the
 * notification and document-change handlers later refresh. getReloadTriggers adds every trigger
 * declared by the document's header and element data sources to the superclass set. Change
 * callbacks from the batching receiver reach onDocumentChanged, which runs DocLoader when
 * isEnumHomeFragment is true and otherwise only refreshes the view.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.utils.ReloadTriggers
import o.BackgroundTask
import o.NavDocView
import app.BatchingReloadHandler

class EnumNavFragment : NavFragment<EnumNavDoc, NavDocView>() {

    companion object {

        private val TAG = EnumNavFragment::class.java.simpleName
        /**
         * Character table that decodeString slices from; the start and length in each index array
         * must stay inside its nine entries, or arraycopy throws.
         */
        private var decodedChars = charArrayOf('\u0082', '\u00f8', '\u00f1', '\u00f9', '\u00fc', '\u00f7', '\u00d9', '\u00dd', '\u00f5')
        

        // Decodes a string stored in obfuscated form in decodedChars.
        private fun decodeString(indexes: IntArray, reverse: Boolean, shifts: ByteArray?): String {
            // indexes holds four values in order: start in decodedChars, length, a value
            // subtracted from every char at the end, and a left-rotation amount.
            var arr: CharArray
            val index = indexes[0]
            val len = indexes[1]
            val locOffset = indexes[2]
            val sz = len
            val shiftRight = indexes[3]
            arr = CharArray(sz)
            System.arraycopy(decodedChars, index, arr, 0, len)
            if (shifts != null) {
                var prevSh = '\u0000'
                val src = arr
                arr = CharArray(sz)
                for (i in 0 until sz) {
                    // Each output char is twice the input char, plus one when its shift flag is 1,
                    // minus the previous output char; the first char subtracts zero.
                    arr[i] = if (shifts[i].toInt() == 1) (((src[i].toInt() shl 1) + 1) - prevSh.toInt()).toChar() else ((src[i].toInt() shl 1) - prevSh.toInt()).toChar()
                    prevSh = arr[i]
                }
            }
            // Left rotation by shiftRight: with "abcde" and shiftRight 2, sh first gets "ab" at
            // positions 3–4, then "cde" at 0–2, giving "cdeab".
            if (shiftRight > 0) {
                val sh = arr
                arr = CharArray(sz)
                System.arraycopy(sh, 0, arr, 0, sz)
                System.arraycopy(arr, 0, sh, len - shiftRight, shiftRight)
                System.arraycopy(arr, shiftRight, sh, 0, len - shiftRight)
                arr = sh
            }
            if (reverse) {
                val sh = arr
                arr = CharArray(sz)
                for (i in 0 until sz) {
                    arr[i] = sh[len - i - 1]
                }
            }
            // arr and minusOffset are the same array, so the subtraction happens in place.
            if (locOffset > 0) {
                val minusOffset = arr
                for (i in 0 until sz) {
                    arr[i] = (minusOffset[i].toInt() - locOffset).toChar()
                }
            }
            return String(arr)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The toolbar is shown only when the fragment is not a SpotMan fragment.
        hasToolbar = !isSpotManFragment
        val root = inflateFragmentView(inflater, container, 2131624107) as ViewGroup
        val enumView = NavDocView(this, navDoc, root)
        enumView.refresh()
        this.navView = enumView
        return this.navView!!.rootView
    }


    override fun getReloadTriggers(): ReloadTriggers {
        val triggers = super.getReloadTriggers()
        // Without a document there are no data sources to ask, so only the superclass triggers are
        // returned.
        if (navDoc == null) {
            return triggers
        }

        for (header in navDoc!!.headers) {
            // Headers and elements with no data source add nothing.
            header.dataSource?.let { triggers.addAll(it.reloadTriggers) }
        }
        for (row in navDoc!!.elements) {
            row.dataSource?.let { triggers.addAll(it.reloadTriggers) }
        }
        return triggers
    }

    protected fun isEnumHomeFragment(): Boolean {
        // Case-insensitive match between the document id and the string from decodeString; a null
        // navDoc gives false.
        return navDoc?.let{decodeString(intArrayOf(0, 9, 142, 7), false, byteArrayOf(0, 1, 1, 1, 0, 0, 0, 1, 1)).intern().equals(it.id, ignoreCase = true)}?:run{ false }
    }


    override fun getAppReloadReceiver(): BaseAppReloadReceiver =
        object : BatchingReloadHandler() {

            // Plain notifications and notification data are handled the same way: both only
            // refresh the view, and the data map is ignored.
            override fun onNotify() {
                this@EnumNavFragment.onNotify()
            }

            override fun onNotificationData(notificationsData: Map<String, ArrayList<HashMap<String, Any>>>?) {
                this@EnumNavFragment.onNotify()
            }

            override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
                this@EnumNavFragment.onDocumentChanged(changedDocs)
            }
        }

    protected fun onDocumentChanged(changedDoc: List<HashMap<String, Any>>?) {
        // A change to the home document re-runs DocLoader in the background; other documents are
        // redrawn from what navView already holds.
        if (isEnumHomeFragment()) {
            DocLoader().execute()
        } else {
            navView?.refresh()
        }
    }

    protected fun onNotify() {
        navView?.refresh()
    }

    override fun onReloadTriggered() {

    }

    inner class DocLoader() : BackgroundTask() {
        private var doc: EnumNavDoc? = null

        override fun doInBackground() {
            this@EnumNavFragment.navDoc!!.id
        }

        override fun onSuccess() {
            // The fragment's navDoc is set before the view's so both hold the same document when
            // refresh redraws.
            this@EnumNavFragment.setNavDoc(doc)
            this@EnumNavFragment.navView?.navDoc = doc
            this@EnumNavFragment.navView?.refresh()
        }

    }
}
