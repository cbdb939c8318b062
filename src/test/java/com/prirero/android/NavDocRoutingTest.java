package com.prirero.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.navigation.fragment.FragmentNavigator;
import com.prirero.gocab17.R;
import common.NavDocCache;
import common.ServiceLocator;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A nav doc named in an opennav function sent to PrireRoActivity is routed through
 * NavDirectionsType and the nav graph to its screen. The screen itself (here EnumNavFragment;
 * likewise ListNavFragment and WebViewNavFragment) stops in NavFrg.onCreate, whose home
 * and reload ids are hidden strings (an empty decoder table), so the test ends at the navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class NavDocRoutingTest {
    @Test
    public void opennavRoutesTheNavDocToItsScreen() {
        ActivityController<PrireRoActivity> controller = Robolectric.buildActivity(PrireRoActivity.class).setup();
        PrireRoActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The event's nav docs as a sync leaves them; opennav names one by its id.
        Map<String, Object> doc = new HashMap<>();
        doc.put("_id", "menu");
        doc.put("type", "enum_nav");
        NavDocCache.instance.setNavs(Collections.singletonMap("menu", doc));
        HashMap<String, Object> call = new HashMap<>();
        call.put("method", "opennav");
        call.put("params", Collections.singletonMap("_id", "menu"));
        Intent intent = new Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                .addCategory(activity.getPackageName()).putExtra("target_object", call);
        ServiceLocator.localBroadcastManager().sendBroadcastSync(intent);

        FragmentNavigator.Destination shown =
                (FragmentNavigator.Destination) activity.navController.getCurrentDestination();
        assertEquals(R.id.fragment_enum, shown.getId());
        assertEquals("com.prirero.android.fragments.EnumNavFragment", shown.getClassName());
        // Back before the screen is created (a hidden decoder stops it), so the shell closes cleanly.
        activity.navController.popBackStack();
        controller.pause().stop().destroy();
    }
}
