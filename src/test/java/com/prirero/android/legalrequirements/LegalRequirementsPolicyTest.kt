/*
 * Drives the app's legal requirements manager, taken from Injection. One test starts
 * PrireRoActivity, asks for the requirements of brand demo and short code DEM, and polls until one
 * of the callbacks sets a result. The other test passes manageCachedPdfDocumentResponse a 304
 * answer and checks that the PDF already in the cache is left as it was. The cached file is named
 * with the manager's own cache directory and generatePdfName, so it is the exact copy a response
 * for that link would replace.
 */
package com.prirero.android.legalrequirements

import android.os.Looper
import com.prirero.android.PrireRoActivity
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.io.File
import o.Injection
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The started app's legal manager reads a brand's and short code's requirements from the
 * platform (the backend stand-in), as EventListFragment asks before an activation. Up to here:
 * the policy dialog's PrireRoPolicyCreator reads the theme assets, which this branch lacks.
 */
@RunWith(RobolectricTestRunner::class)
class LegalRequirementsPolicyTest {
    /**
     * Set only by the test that starts an activity, so tearDown closes an activity only when one
     * was built; the PDF test never starts one.
     */
    private var started: ActivityController<*>? = null

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    @Test
    fun requirementsOfBrandAndShortCodeAreDownloaded() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().also { started = it }
        var loaded: ArrayList<LegalRequirement>? = null
        // The answer arrives later, through this callback, and is held in loaded. A failure is
        // rethrown. A missing answer becomes an empty list, so the single() check below fails at
        // once instead of the loop running out of time.
        Injection.legalRequirementsManagerAccessor().getLegalRequirementsForBrandAndShortCode("demo", "DEM", object : LegalRequirementsManager.LoadLegalRequirementsCallback {
            override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) { loaded = legalRequirements }
            override fun onDownloadMissing() { loaded = arrayListOf() }
            override fun onDownloadFailed(error: Throwable) { throw error }
        }, "EventListFragment")
        // Up to 50 rounds of 100 ms, about five seconds in all; each round drains the main looper
        // so that callbacks posted to it can run.
        for (i in 0 until 50) {
            if (loaded != null) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("privacy-dem", loaded!!.single().id)
        assertEquals("privacy policy", loaded!!.single().linkLabel)
    }

    @Test
    fun pdfAnsweredNotModifiedKeepsTheCachedCopy() {
        val manager = Injection.legalRequirementsManagerAccessor()
        val link = CachedLegalPdfLink("en", "https://p/terms.pdf")
        val cached = File(manager.getCacheDir(), manager.generatePdfName(link)).apply { writeText("%PDF cached") }
        // A 304 with an empty body. If the manager wrote this body over the file, the file would
        // become empty and the check below would fail.
        val notModified = Response.Builder().request(Request.Builder().url(link.pdfUrl).build()).protocol(Protocol.HTTP_1_1)
            .code(304).message("Not Modified").body("".toResponseBody()).build()
        manager.manageCachedPdfDocumentResponse(link, notModified, Injection.cachedStoreManagerAccessor())
        assertEquals("%PDF cached", cached.readText())
    }
}
