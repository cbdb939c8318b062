package com.prirero.android.activation

import android.os.Looper
import android.preference.PreferenceManager
import com.prirero.android.activation.data.ActivationDataModel
import core.ApiConfig
import o.BackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    /** Read before the login config has loaded, the public-app flag still follows the config once it has. */
    @Test
    fun publicAppFlagFollowsTheLoginConfigOnceLoaded() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ApiConfig.LOGIN_CONFIG_KEY, BackendTest.server.url() + "login-config-public-app").commit()
        val model = ActivationDataModel()
        assertFalse(model.canActivateWithPublicApp)
        val loaded = mutableListOf<Any>()
        model.loadActivationInfoOnline().observeForever { loaded.add(it) }
        waitFor { loaded.isNotEmpty() }
        assertTrue(model.canActivateWithPublicApp)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
