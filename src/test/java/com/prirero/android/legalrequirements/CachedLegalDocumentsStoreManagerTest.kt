/*
 * Checks that CachedLegalDocumentsStoreManager writes HTML documents and PDF link lists into one
 * preferences file, and that a second manager built over the same file reads them back. An entry
 * that fails to parse comes back as an empty CachedLegalDocumentLink, and a brand with nothing
 * stored gives an empty array rather than null.
 */
package com.prirero.android.legalrequirements

import android.content.Context
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The legal documents kept for offline reading survive a restart; a damaged entry reads as none. */
@RunWith(RobolectricTestRunner::class)
class CachedLegalDocumentsStoreManagerTest {
    /**
     * Every manager in these tests shares this one preferences file, so the second instance can
     * only see what the first wrote through the file itself.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("legal", Context.MODE_PRIVATE)

    @Test
    fun documentsAndPdfLinksAreReadBackByAnotherInstance() {
        val terms = CachedLegalDocumentLink("https://p/terms", listOf(CachedLegalDocumentData("en", "<p>Terms</p>")))
        CachedLegalDocumentsStoreManager(prefs).apply {
            storeHtmlDocument(terms)
            storePdfLinks("demo", arrayOf(CachedLegalPdfLink("en", "https://p/terms.pdf")))
        }
        // A fresh instance, so the assertions below cannot be answered from anything the first
        // manager held in memory.
        val again = CachedLegalDocumentsStoreManager(prefs)
        assertEquals(terms, again.getHtmlDocument("https://p/terms"))
        assertEquals("https://p/terms.pdf", again.getPdfLinks("demo").single().pdfUrl)
    }

    @Test
    fun damagedOrMissingEntryReadsAsEmpty() {
        // commit writes synchronously, so the broken value is in place before the manager below is
        // built.
        prefs.edit().putString("https://p/privacy", "{not json").commit()
        val store = CachedLegalDocumentsStoreManager(prefs)
        assertEquals(CachedLegalDocumentLink(), store.getHtmlDocument("https://p/privacy"))
        assertEquals(0, store.getPdfLinks("other").size)
    }
}
