package com.prirero.android.activation

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The start's public-app auto-activation (o.ActivationObserver reads it when no event is
// stored) loads the login config (offline under Robolectric: the bundled fallback), which offers
// no public app, so the start turns to the landing (LandingPageTest).
@RunWith(RobolectricTestRunner::class)
class PublicAppActivationTest {
    @Test
    fun loginConfigWithoutPublicAppLeadsToTheLanding() {
        val states = mutableListOf<ActivationViewModel.ActivationState>()
        ActivationViewModel().publicAppActivation.value.observeForever { states.add(it) }
        val end = System.currentTimeMillis() + 10_000
        while (states.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(ActivationViewModel.ActivationState.FAILED), states)
    }
}
