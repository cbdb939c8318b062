package com.prirero.android.lock.app.show;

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
import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.lock.data.LockCommand;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.gocab17.R;
import common.ServiceLocator;
import java.util.HashMap;
import java.util.Map;
import o.LockController;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J37: with the app lock on, the set-lock screen (as the sync opens it) saves a code; the next
 * start of PrireRoActivity shows ShowLockFragment, which refuses a wrong code and opens with the set one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private static void lockEnabled(boolean enabled) {
        Map<String, Object> lock = new HashMap<>(Map.of("enabled", enabled, "lock_type", "pin", "title", "t",
                "subtitle", "s", "min_length", 4, "max_failed_attempts", 5, "expiration_time", 300, "fingerprint", false));
        ServiceLocator.lockPropertiesStore().update(new LockProperties(lock));
    }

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
    public void close() {
        lockEnabled(false);
        start.pause().stop().destroy();
    }

    @Test
    public void setCodeUnlocksAndWrongCodeIsRefused() {
        start.setup();
        FragmentManager fragments = start.get().getSupportFragmentManager();
        lockEnabled(true);
        LockController.getInstance().execute(LockCommand.SHOW_SET_LOCK, fragments);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment set = fragments.findFragmentByTag("app_lock_fragment");
        ((EditText) set.requireView().findViewById(R.id.password)).setText("1234");
        enter(set, R.id.password_confirm, "1234");
        assertTrue(LockController.getInstance().isLockSet());
        assertNull(fragments.findFragmentByTag("app_lock_fragment"));

        start.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment lock = fragments.findFragmentByTag("app_lock_fragment");
        TextInputLayout layout = enter(lock, R.id.password, "0000").findViewById(R.id.passwordTextInputLayout);
        assertNotNull(layout.getError());
        enter(lock, R.id.password, "1234");
        assertNull(fragments.findFragmentByTag("app_lock_fragment"));
    }
}
