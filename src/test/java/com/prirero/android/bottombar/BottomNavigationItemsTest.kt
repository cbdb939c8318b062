/*
 * Parses a nav doc whose enum data source lists two tabs and hosts a BottomNavigationNavFragment
 * built from it in a plain FragmentActivity. It then checks the titles of the bar's menu and the
 * id given to one item.
 */
package com.prirero.android.bottombar

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.gocab17.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The bottom bar shows the items that its nav doc's data source lists, one tab each. */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationItemsTest {
    /**
     * Kept so tearDown can close the activity even when an assertion fails; it stays null if setup
     * never ran.
     */
    private var started: ActivityController<*>? = null

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    @Test
    fun barShowsTheItemsOfItsSource() {
        // The enum source carries its items inline, so the bar can be filled without any network
        // load.
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"_id": "bottom", "data_source": {"type": "enum", "source": [{"_id": "t1", "title": "Home"}, {"_id": "t2", "title": "Agenda"}]}}""",
            NavDoc::class.java)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { started = it }.get()
        // The fragment takes its nav doc from the "nav_doc" argument, passed as a Serializable.
        val fragment = BottomNavigationNavFragment().apply { arguments = Bundle().apply { putSerializable("nav_doc", doc) } }
        // commitNow attaches the fragment synchronously so its view exists; idling then runs any
        // work the fragment posted while being created.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val menu = fragment.requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        assertEquals(listOf("Home", "Agenda"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // The item at index 1 ("Agenda", _id t2) is expected to carry fragment_bottom_1, so its id
        // follows its position, not its _id.
        assertEquals(R.id.fragment_bottom_1, menu.getItem(1).itemId)
    }
}
