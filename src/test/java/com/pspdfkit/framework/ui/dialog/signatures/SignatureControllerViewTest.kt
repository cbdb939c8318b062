package com.pspdfkit.framework.ui.dialog.signatures

import android.view.ContextThemeWrapper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.prirero.gocab17.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The collapsed colour stack shows the colour set from outside. */
@RunWith(RobolectricTestRunner::class)
class SignatureControllerViewTest {
    @Test
    fun collapsedStackShowsTheSetColour() {
        val view = SignatureControllerView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PrireRo))
        val second = view.getChildAt(1) as FloatingActionButton

        view.setCurrentlySelectedColor(second.backgroundTintList!!.defaultColor)

        assertSame(second, view.getChildAt(view.childCount - 1))
        assertEquals(1f, second.alpha, 0f)
        assertEquals(0f, view.getChildAt(0).alpha, 0f)
    }
}
