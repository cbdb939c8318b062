/*
 * The first test sets a SignatureControllerView's selected colour to the tint of its second button
 * and checks the child order and the alphas; the second puts a SignatureInfoView in an activity,
 * calls showInProgress and checks the progress view. Both wrap their context in the app theme.
 */
package com.pspdfkit.framework.ui.dialog.signatures

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.prirero.gocab17.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The collapsed colour stack shows the colour set from outside; the info view shows progress while validating. */
@RunWith(RobolectricTestRunner::class)
class SignatureControllerViewTest {
    @Test
    fun collapsedStackShowsTheSetColour() {
        val view = SignatureControllerView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PrireRo))
        // The second child's default tint is taken as the colour, so the colour set matches an
        // existing button.
        val second = view.getChildAt(1) as FloatingActionButton

        view.setCurrentlySelectedColor(second.backgroundTintList!!.defaultColor)

        // The selected button ends up as the last child, the one Android draws on top.
        assertSame(second, view.getChildAt(view.childCount - 1))
        assertEquals(1f, second.alpha, 0f)
        // The first child, not selected, is at alpha 0.
        assertEquals(0f, view.getChildAt(0).alpha, 0f)
    }

    @Test
    fun validatingShowsTheProgressIndicator() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        // The lambda is an empty listener.
        val view = SignatureInfoView(ContextThemeWrapper(activity, R.style.Theme_PrireRo)) { }
        activity.setContentView(view)

        view.showInProgress()
        // A second of looper time lets posted work and any animation finish, so the alpha read is
        // final.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val throbber = view.findViewById<View>(R.id.pspdf__signature_info_throbber)
        assertEquals(View.VISIBLE, throbber.visibility)
        assertEquals(1f, throbber.alpha, 0f)
    }
}
