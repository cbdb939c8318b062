/*
 * Drives the app lock end to end under Robolectric. setLockAndRestart starts PrireRoActivity,
 * waits for the lock configuration to load, replaces it with a PIN lock, sets 1234 through
 * LockController's set-lock screen, then cycles the activity so the show-lock screen can appear.
 * The tests type codes through enter, which fires the keyboard's done action and drains the main
 * looper. The wrong-code tests count failures against a max_failed_attempts of 5. They read the
 * reset requests recorded by BackendTest's server through posted.
 */
package com.prirero.android.lock.app.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.MainApplication;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.lock.data.LockCommand;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.gocab17.R;
import common.ServiceLocator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import o.BackendTest;
import o.LockController;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * With the app lock on, the set-lock screen (as the sync opens it) saves a code; the next
 * start of PrireRoActivity shows ShowLockFragment, which refuses a wrong code and opens with the set one;
 * after max_failed_attempts wrong codes it keeps a reset code and mails the reset to the stored account.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private static void lockEnabled(boolean enabled) throws InterruptedException {
        // The start reads app_lock.json in the background (AppLockRepository); its answer comes first.
        for (int i = 0; i < 100 && ServiceLocator.lockPropertiesStore().getCurrentSession() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The map is a mutable copy holding a PIN lock with at least 4 digits, 5 attempts, an
        // expiration_time of 300 and no fingerprint. Because it is applied after the wait above,
        // the loaded session cannot overwrite it.
        Map<String, Object> lock = new HashMap<>(Map.of("enabled", enabled, "lock_type", "pin", "title", "t",
                "subtitle", "s", "min_length", 4, "max_failed_attempts", 5, "expiration_time", 300, "fingerprint", false));
        ServiceLocator.lockPropertiesStore().update(new LockProperties(lock));
    }

    /**
     * Typing a code and pressing done is how both lock screens submit. Idling afterwards lets the
     * resulting fragment change or error display run before the caller checks it.
     */
    private static View enter(Fragment screen, int field, String code) {
        View view = screen.requireView();
        EditText text = view.findViewById(field);
        text.setText(code);
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private final ActivityController<PrireRoActivity> start = Robolectric.buildActivity(PrireRoActivity.class);

    @After
    public void close() throws Exception {
        lockEnabled(false);
        start.pause().stop().destroy();
    }

    /** Sets the code 1234 on the set-lock screen and starts the activity again (back at once, or after a long time away): its lock screen. */
    private Fragment setLockAndRestart(boolean backAtOnce) throws Exception {
        start.setup();
        FragmentManager fragments = start.get().getSupportFragmentManager();
        lockEnabled(true);
        // Opens the set-lock screen directly; it is then found by the tag app_lock_fragment.
        LockController.getInstance().execute(LockCommand.SHOW_SET_LOCK, fragments);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment set = fragments.findFragmentByTag("app_lock_fragment");
        ((EditText) set.requireView().findViewById(R.id.password)).setText("1234");
        // The first field only receives text. The done action on the confirm field submits both
        // fields, after which the lock is set and the screen is removed.
        enter(set, R.id.password_confirm, "1234");
        assertTrue(LockController.getInstance().isLockSet());
        assertNull(fragments.findFragmentByTag("app_lock_fragment"));

        // Only the back-at-once case records appLockTime before the restart. The test inside the
        // expiry relies on that record to keep the lock from showing.
        if (backAtOnce) {
            core.Preferences.store("appLockTime");
        }
        // A full stop-and-restart of the same activity, so its start-up lock check runs again with
        // the saved code.
        start.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return fragments.findFragmentByTag("app_lock_fragment");
    }

    /** Back within the configuration's expiration_time, the lock doesn't show (AppLockListener). */
    @Test
    public void backWithinTheExpiryShowsNoLock() throws Exception {
        assertNull(setLockAndRestart(true));
    }

    @Test
    public void setCodeUnlocksAndWrongCodeIsRefused() throws Exception {
        Fragment lock = setLockAndRestart(false);
        FragmentManager fragments = start.get().getSupportFragmentManager();
        // A wrong code leaves the screen up and sets an error on the layout around the field.
        TextInputLayout layout = enter(lock, R.id.password, "0000").findViewById(R.id.passwordTextInputLayout);
        assertNotNull(layout.getError());
        enter(lock, R.id.password, "1234");
        assertNull(fragments.findFragmentByTag("app_lock_fragment"));
    }

    @Test
    public void wrongCodesUpToTheLimitMailTheReset() throws Exception {
        boolean[] saved = {false};
        // The reset mail needs a stored account. saveAccount reports through the callback, which
        // is polled for up to 100 rounds of about 20 ms.
        ServiceLocator.eventInteractor().saveAccount("ada@example.org", "token-1", () -> { saved[0] = true; return Unit.INSTANCE; });
        for (int i = 0; i < 100 && !saved[0]; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        // Resets are posted to app-lock/<app key>/reset on the test server. A GET on the same path
        // returns the bodies posted so far as a JSON list.
        String resets = BackendTest.Companion.getServer().url() + "app-lock/" + MainApplication.instance.getAppKey() + "/reset";
        // Counted beforehand, so the wait below looks only for a request this test caused.
        int before = posted(resets).size();

        Fragment lock = setLockAndRestart(false);
        // Exactly max_failed_attempts wrong codes, which reaches the limit.
        for (int i = 0; i < 5; i++) enter(lock, R.id.password, "0000");
        List<?> bodies = posted(resets);
        // The request goes out in the background, so the server is polled up to 100 times, 50 ms
        // apart.
        for (int i = 0; i < 100 && bodies.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); bodies = posted(resets);
        }
        assertFalse(ServiceLocator.preferences("appLockPreferences").getString("resetAppCode", "").isEmpty());
        // The newest recorded body should carry a token and the app's own branding.
        Map<?, ?> body = (Map<?, ?>) bodies.get(bodies.size() - 1);
        assertFalse(((String) body.get("token")).isEmpty());
        assertEquals(MainApplication.instance.branding(), body.get("branding"));
    }

    /** A wrong code past max_failed_attempts keeps the count at zero: the lock-out holds. */
    @Test
    public void aWrongCodePastTheLimitKeepsTheLockOut() throws Exception {
        Fragment lock = setLockAndRestart(false);
        // One try more than the limit of 5. appLeftAttempts must then read 0, not be missing (-1)
        // or refilled.
        for (int i = 0; i < 6; i++) enter(lock, R.id.password, "0000");
        assertEquals(0, ServiceLocator.preferences("appLockPreferences").getInt("appLeftAttempts", -1));
    }

    /** What the backend stand-in kept at the reset path. */
    private static List<?> posted(String url) throws Exception {
        // try-with-resources closes the response. The body is read as a JSON list of whatever
        // bodies the server recorded.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new ObjectMapper().readValue(response.body().string(), List.class);
        }
    }
}
