package o

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// SyncFragment's view model runs SyncActivationUseCase.syncActivation, whose invitation
// re-check stops at once: the stored events' query reads a column under a hidden name
// (EventListQuery's decryptString decodes nothing). Its next step, the activation with the node,
// is run here: the node of the sample event is looked up by its short code DEM at the backend
// stand-in; the URL that the code is POSTed to comes from a hidden class name (ClassResolver
// resolves nothing), so it stops there; no failure reported means the node lookup succeeded.
@RunWith(RobolectricTestRunner::class)
class SyncActivationTest {
    @Test
    fun activationFindsTheNodeByShortCodeThenStopsAtTheHiddenUrl() {
        val failures = mutableListOf<Int?>()
        assertThrows(ClassNotFoundException::class.java) {
            runBlocking {
                SyncActivationUseCase().activateWithNode("DEM-1234", null, null, {}) { _, code -> failures.add(code) }
            }
        }
        assertEquals(emptyList<Int?>(), failures)
    }
}
