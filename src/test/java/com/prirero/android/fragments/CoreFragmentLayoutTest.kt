/*
 * Checks that a CoreFragment subclass places its content directly below the toolbar and down to
 * the bottom edge. A minimal subclass is added to a plain AppCompatActivity and measured and laid
 * out by hand at 1080 by 1920. The root's second child is then compared with the fragment's
 * toolbar.
 */
package com.prirero.android.fragments

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.prirero.gocab17.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A screen with a toolbar shows its layout in the space below the toolbar. */
@RunWith(RobolectricTestRunner::class)
class CoreFragmentLayoutTest {
    /**
     * A nested public class, so the fragment manager can re-create it through its no-argument
     * constructor.
     */
    class ContentFragment : CoreFragment(R.layout.block_empty_state)

    @Test
    fun contentFillsTheSpaceBelowTheToolbar() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        try {
            val fragment = ContentFragment()
            controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val root = fragment.requireView() as ViewGroup
            // EXACTLY specs force the root to the full size, so a content bottom of 1920 shows
            // that it fills the remaining height.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)

            // Index 1 takes the second child as the content, with the toolbar ahead of it.
            val content = root.getChildAt(1)
            assertEquals(fragment.toolbar.bottom, content.top)
            assertEquals(1920, content.bottom)
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
