/*
 * Runs app functions against the current fragment of a live PrireRoActivity and reads the intents
 * and services they touch. Each test goes through run. It either wraps a method and params in the
 * map that PrireRoUri.fromMap reads or takes an already parsed URI. It executes the resulting
 * function on the nav host's primary fragment and returns the next activity started. The browser
 * test first registers an https handler with the package manager, so the link can resolve.
 */
package com.prirero.android.functions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.ContactsContract;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.prirero.android.PrireRoActivity;
import com.prirero.gocab17.R;
import java.util.Collections;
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
 * {method, params} functions run on the app's current fragment reach the device: the contact
 * editor, the vibrator, the share chooser, and a link of another scheme opens in the device's browser.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFunctionsTest {
    /**
     * JUnit makes a new instance per test method, so these initialisers give each test its own
     * set-up activity.
     */
    private final ActivityController<PrireRoActivity> start = Robolectric.buildActivity(PrireRoActivity.class).setup();
    private final FragmentActivity activity = start.get();

    // its receivers stay on the process-wide broadcast manager until it is destroyed
    @After
    public void close() {
        start.pause().stop().destroy();
    }

    private Intent run(String method, Map<String, Object> params) {
        Map<String, Object> call = new HashMap<>();
        call.put("method", method);
        call.put("params", params);
        return run(PrireRoUri.fromMap(call));
    }

    /**
     * The idle before the lookup lets start-up navigation settle, and the one after execute runs
     * any posted work. getNextStartedActivity takes one intent off the queue and returns null when
     * none was started.
     */
    private Intent run(PrireRoUri uri) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        uri.toFunction().execute(current);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void addContactOpensTheContactEditor() {
        Map<String, Object> contact = new HashMap<>();
        contact.put("company", "Analytical Engines");
        contact.put("email", "ada@example.com");
        // The contact map's keys arrive as ContactsContract Insert extras on the editor intent.
        Intent editor = run("nativeaddressbook", contact);
        assertEquals(Intent.ACTION_INSERT, editor.getAction());
        assertEquals("Analytical Engines", editor.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
        assertEquals("ada@example.com", editor.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
    }

    @Test
    public void vibrateVibratesTheDevice() {
        run("vibrate", new HashMap<>());
        // With empty params, the vibrator is asked to run for 1000 ms.
        assertEquals(1000, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void shareExternalOpensTheChooserWithTheText() {
        Map<String, Object> item = new HashMap<>();
        item.put("type", "text");
        item.put("content", "See you at the keynote");
        Map<String, Object> share = new HashMap<>();
        share.put("title", "Share");
        share.put("data", Collections.singletonList(item));
        // The share data sits one level down, under a params key inside the params map.
        Intent chooser = run("shareexternal", Collections.singletonMap("params", share));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The sent text is the item's content followed by a newline.
        assertEquals("See you at the keynote\n", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void httpLinkOpensInTheBrowser() {
        // the device has a browser, as a phone has
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        // Robolectric only resolves intents to activities it knows, so the component and its https
        // VIEW filter are registered first.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, links);

        // parseUri takes a plain https link rather than a method map; the function built from it
        // starts a VIEW intent on that link.
        Intent view = run(PrireRoUri.parseUri("https://example.org/programme"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/programme"), view.getData());
    }
}
