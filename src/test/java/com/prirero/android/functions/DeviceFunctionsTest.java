package com.prirero.android.functions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.ContactsContract;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.prirero.android.PrireRoActivity;
import com.prirero.gocab17.R;
import java.util.HashMap;
import java.util.Map;
import o.PrireRoUri;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/**
 * J35: {method, params} functions run on the app's current fragment reach the device. Share and
 * calendar stop at the package manager's queries under this test class path (Guava 27.1-android,
 * pinned for ExoPlayer, is older than Robolectric's package manager needs).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFunctionsTest {
    private final ActivityController<PrireRoActivity> start = Robolectric.buildActivity(PrireRoActivity.class).setup();
    private final FragmentActivity activity = start.get();

    // its receivers stay on the process-wide broadcast manager until it is destroyed
    @After
    public void close() {
        start.pause().stop().destroy();
    }

    private Intent run(String method, Map<String, Object> params) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        Map<String, Object> call = new HashMap<>();
        call.put("method", method);
        call.put("params", params);
        PrireRoUri.fromMap(call).toFunction().execute(current);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void addContactOpensTheContactEditor() {
        Map<String, Object> contact = new HashMap<>();
        contact.put("company", "Analytical Engines");
        contact.put("email", "ada@example.com");
        Intent editor = run("nativeaddressbook", contact);
        assertEquals(Intent.ACTION_INSERT, editor.getAction());
        assertEquals("Analytical Engines", editor.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
        assertEquals("ada@example.com", editor.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
    }

    @Test
    public void vibrateVibratesTheDevice() {
        run("vibrate", new HashMap<>());
        assertEquals(1000, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
