/*
 * Drives one attachment block end to end under Robolectric. An event whose node is
 * BackendTest.server becomes the active event. The blocks of the "feed/new-post" script are bound
 * in a RecyclerView added to the main activity. Three steps then follow in order, each checked
 * before the next: a gallery click, a faked chooser result carrying a JPEG written to filesDir,
 * and the "send_data" navigation action. Finally the node's media URL is polled for the upload,
 * and the "feed/posts" script is read for the stored post's meta.
 */
package com.prirero.android.models.block.common

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.PrireRoActivity
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.block.BlockInfo
import common.ServiceLocator
import core.ActiveEventHolder
import java.io.File
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import o.ApiUrls
import o.BackendTest
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An attachment block from a blocks response of the event's node (the backend stand-in), bound
 * by the list screen's adapter in the main activity, shows its picker; its gallery tile asks the
 * main activity for a picture, the picked one is compressed into the cache and previewed, and the
 * blocks screen's "send_data" action posts it as a multipart form: the node keeps the file and the
 * post's media meta.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked picture is decoded by ImageDecoder
class AttachmentBlockTest {
    @Test
    fun pickedImageIsPostedAsMultipart() {
        val nodeUrl = BackendTest.server.url().trimEnd('/')
        // Only the node URL ties the event to the test server; it is trimmed of a trailing slash
        // and reused as is for ApiUrls below.
        val event = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false,
            listOf("en"), "", "", "", emptyMap(), nodeUrl, "", "", emptyMap(), emptyMap(), emptyMap(),
            emptyMap(), User(), "UTC", "live", true, false, emptyMap())
        // Both holders get the event before the script runs, since the blocks fetched next come
        // from the active event's node.
        ServiceLocator.eventRepository().activeEvent = event
        ActiveEventHolder.getInstance().activeEvent = event
        val executor = ServiceLocator.appScriptsExecutor()
        // single() requires exactly one emission from the script flow and fails otherwise;
        // runBlocking holds the test thread until it arrives.
        val blocks = runBlocking { executor.executeAppScriptFlow<List<BlockInfo<*, *>>>(AppScriptInfo("feed/new-post")).single() }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = File(app.filesDir, "photo.jpg")
        // A real 40x30 JPEG at quality 90 is written, so the uri handed back by the chooser points
        // at a decodable picture.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }

        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        try {
            val activity = controller.get()
            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
            // The list gets a fixed 1080x1920 size; measuring and laying it out by hand binds the
            // rows at once, without waiting for a frame.
            activity.findViewById<ViewGroup>(android.R.id.content).addView(list, FrameLayout.LayoutParams(1080, 1920))
            list.adapter = BlocksListRecyclerAdapter(blocks, NullNode.instance)
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            // Position 0 must be the attachment block; the cast fails the test if the script puts
            // another block type first.
            val holder = list.findViewHolderForAdapterPosition(0) as AttachmentBlockCreator.AttachmentViewHolder
            assertEquals(View.VISIBLE, holder.mPickerLayout.visibility)
            assertEquals(View.GONE, holder.mPreviewLayout.visibility)

            holder.rlGallery.performClick()
            // The click is handled through the main looper, so it is idled before the started
            // chooser is read.
            shadowOf(Looper.getMainLooper()).idle()
            val chooser = shadowOf(activity).nextStartedActivityForResult
            // The chooser's own intent is answered with RESULT_OK and a file uri, as a picker
            // would return it.
            shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            // Compression into the cache happens off the main looper, so the test polls;
            // mImage.tag ends up as the cached file's path, which the upload check reads again.
            idleUntil { holder.mImage.tag != null }
            assertEquals(View.VISIBLE, holder.mPreviewLayout.visibility)
            assertEquals("Remove photo", holder.mRemoveBtn.text.toString())
            assertEquals("image/jpeg", (holder.blockCreator!!.blockInputValue as Map<*, *>)["contentType"])

            // A fresh fragment holding only this block creator handles "send_data"; it is never
            // attached to the activity.
            BlocksNavFragment().apply { blockCreators.add(holder.blockCreator!!) }
                .handleNavigationAction(NavigationBarAction("feed/post", actionKey = "send_data"))
            val media = Request.Builder().url(ApiUrls.getNodeApiMediaIdUrl(nodeUrl, "demo", "media", "photo.jpg")).build()
            var uploaded: ByteArray? = null
            // A failed response leaves uploaded null, so the poll retries; if it never succeeds,
            // idleUntil returns quietly and the array assertion reports it.
            idleUntil { OkHttpClient().newCall(media).execute().use { if (it.isSuccessful) uploaded = it.body!!.bytes() }; uploaded != null }
            // The uploaded bytes must equal the compressed cache file, not the original photo.
            assertArrayEquals(File(holder.mImage.tag as String).readBytes(), uploaded)
            // The posts script is read only after the upload is seen; single() also requires
            // exactly one stored row.
            val posts = runBlocking { executor.executeAppScriptFlow<Map<String, List<Map<String, Any>>>>(AppScriptInfo("feed/posts")).single() }
            assertEquals("image/jpeg", (posts.getValue("rows").single()["_media_meta"] as Map<*, *>)["contentType"])
        } finally {
            controller.pause().stop().destroy()
            // Idling after destroy runs the callbacks that teardown queued, so they do not spill
            // into a later test.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds), running queued main-looper work before
     * each check; on timeout it returns without failing and leaves the verdict to the caller's
     * assertion.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }
}
