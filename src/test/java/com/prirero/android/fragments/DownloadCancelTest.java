/*
 * Opens the download screen through the app's function broadcast and checks that its cancel button
 * removes it. The navigation-doc cache is given one entry, s1, of type downloading_nav. An opennav
 * call naming s1 is then sent synchronously on the local broadcast manager. The activity is
 * expected to look up that doc and navigate to fragment_loading, where the test presses cancel.
 */
package com.prirero.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.prirero.android.PrireRoActivity;
import com.prirero.gocab17.R;
import common.NavDocCache;
import common.ServiceLocator;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * opennav with a downloading_nav doc opens the download screen (LoadingFragment); its cancel
 * button (o.CancelDownloadClickListener) flags the cancellation and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCancelTest {
    /**
     * Assigned inside the test, so close relies on the test getting that far.
     */
    private ActivityController<PrireRoActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void cancelClosesTheDownloadScreen() throws Exception {
        controller = Robolectric.buildActivity(PrireRoActivity.class).setup();
        PrireRoActivity activity = controller.get();
        @SuppressWarnings("unchecked")
        Map<String, Object> doc = new com.fasterxml.jackson.databind.ObjectMapper()
                .readValue("{\"_id\":\"s1\",\"type\":\"downloading_nav\"}", Map.class);
        // setNavs fills the shared cache instance, so the _id in the call's params must match the
        // key s1.
        NavDocCache.instance.setNavs(Collections.singletonMap("s1", doc));
        HashMap<String, Object> call = new HashMap<>();
        call.put("method", "opennav");
        call.put("params", Collections.singletonMap("_id", "s1"));
        // sendBroadcastSync delivers before returning. Every category on an intent must be listed
        // in a receiver's filter, so only receivers registered with this package name get it.
        ServiceLocator.localBroadcastManager().sendBroadcastSync(new Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                .addCategory(activity.getPackageName()).putExtra("target_object", call));
        // The navigation triggered by the broadcast runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.fragment_loading, activity.navController.getCurrentDestination().getId());

        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(screen instanceof LoadingFragment);
        screen.requireView().findViewById(R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // isAdded being false means the fragment has left its manager, not merely that its view is
        // hidden.
        assertFalse(screen.isAdded());
    }
}
