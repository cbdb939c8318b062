/*
 * Drives the agenda filters screen inside a full PrireRoActivity and checks how a TagView draws
 * when selected. The first test parses two categories from JSON, waits until start-up leaves the
 * splash, and records the back-stack entry underneath. It then navigates to the filters screen
 * with the categories in the bundle. It reads the built tags and switches, selects one tag and
 * presses apply. It then reads the selection back from the recorded entry's SavedStateHandle,
 * under the same key it was sent with.
 */
package com.prirero.android.fragments

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.agenda.AgendaFiltersFragment
import com.prirero.android.fragments.agenda.FilterCategory
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.gocab17.R
import common.TagView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The agenda's filter chip opens the filters screen through the nav graph's to_fragment_agenda_filter with the
 * categories; it shows a tags category as tags and a list category as switches, and "apply" hands the selection back
 * to the screen below it and closes.
 */
@RunWith(RobolectricTestRunner::class)
class AgendaFiltersTest {
    /**
     * Kept in a field so that tearDown can take the activity down even when an assert fails
     * partway through.
     */
    private var controller: ActivityController<PrireRoActivity>? = null

    @After
    fun tearDown() {
        // The safe calls cover a failure before the field was assigned.
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun filtersScreenShowsTheCategoriesAndAppliesTheSelection() {
        // TypeReference keeps the element type, so Jackson builds FilterCategory objects rather
        // than plain maps. ArrayList is Serializable, which putSerializable needs.
        val categories: ArrayList<FilterCategory> = ObjectMapperFactory.getObjectMapper().readValue(
            """[{"mode": "tags", "label": "Track", "options": [{"label": "Android", "value": "a"}, {"label": "Web", "value": "w"}]},
                {"mode": "list", "label": "Mine", "options": [{"label": "Favourites", "value": "fav"}]}]""",
            object : TypeReference<ArrayList<FilterCategory>>() {})
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().also { controller = it }.get()
        // the screen below is the one the start chose, not the splash it leaves
        for (i in 0 until 100) if (activity.navController.currentDestination?.id == R.id.fragment_splash) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
        }
        // Captured before navigating, because afterwards currentBackStackEntry is the filters
        // screen itself.
        val below = activity.navController.currentBackStackEntry!!
        activity.navController.navigate(R.id.to_fragment_agenda_filter, Bundle().apply { putSerializable("FiltersCategory", categories) })
        shadowOf(Looper.getMainLooper()).idle()

        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as AgendaFiltersFragment
        val list = screen.requireView().findViewById<LinearLayout>(R.id.filtersList)
        // Each child of filtersList holds one category. Walking all descendants finds the views
        // however deeply they are nested. Here that yields two tags, Android and Web, and one
        // switch, Favourites.
        val tags = (0 until list.childCount).flatMap { i -> list.getChildAt(i).descendants().filterIsInstance<TagView>() }
        val switches = (0 until list.childCount).flatMap { i -> list.getChildAt(i).descendants().filterIsInstance<SwitchCompat>() }
        assertEquals(listOf("Android", "Web"), tags.map { it.text.toString() })
        assertEquals(listOf("Favourites"), switches.map { it.text.toString() })

        // Selects Web, the second option of the tags category, so the expected selection is false,
        // true.
        tags[1].performClick()
        screen.requireView().findViewById<Button>(R.id.agenda_filters_apply).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The !! fails the test if the screen never wrote the result to the entry below.
        val applied = below.savedStateHandle.get<ArrayList<FilterCategory>>("FiltersCategory")!!
        assertEquals(listOf(false, true), applied[0].options.map { it.isSelected })
        assertTrue(activity.navController.currentDestination?.id != R.id.fragment_agenda_filter)
    }

    /** A selected tag is filled with its colour. */
    @Test
    fun selectedTagIsFilledWithItsColour() {
        // The colour is set before selecting, so the fill applied on selection is blue.
        val tag = TagView(RuntimeEnvironment.getApplication()).apply { setColor(Color.BLUE); setTagSelected(true, null) }
        assertEquals(Color.BLUE, (tag.background as GradientDrawable).color?.defaultColor)
    }

    /**
     * Recursive: the view itself, then the descendants of each child of a ViewGroup in order,
     * which keeps layout order. A plain View yields only itself.
     */
    private fun android.view.View.descendants(): List<android.view.View> =
        listOf(this) + ((this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())
}
