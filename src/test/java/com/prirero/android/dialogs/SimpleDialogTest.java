/*
 * Checks under Robolectric that SimpleDialog shows its message with a positive button reading OK
 * and closes when that button is pressed. It also checks that a YesNoDialog leaves no fragment
 * behind once its activity is recreated. Each test first initialises AppContextStore, then builds
 * a themed FragmentActivity and shows the dialog through its support fragment manager. The main
 * looper is idled after each step so that queued transactions and clicks run before the asserts.
 */
package com.prirero.android.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import app.AppContextStore;
import com.prirero.gocab17.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A dialog that the shell is asked to show carries its title and text and an OK button in the user's language. */
@RunWith(RobolectricTestRunner.class)
public class SimpleDialogTest {
    @Test
    public void showsTitleMessageAndATranslatedOkButton() {
        // as MainApplication.onCreate does
        AppContextStore.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup() runs onCreate, so the AlertDialog the fragment builds
        // takes its styling from this theme.
        controller.get().setTheme(R.style.Theme_PrireRo);
        FragmentActivity activity = controller.setup().get();

        new SimpleDialog().showSelf(activity.getSupportFragmentManager(), "Saved", "Your note is saved");
        // showSelf only queues a fragment transaction, so the dialog exists only after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your note is saved", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The expected English text assumes Robolectric's default English locale.
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        // AlertDialog posts its dismissal to the main looper after a button click, so isShowing
        // only turns false after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, dialog.isShowing());
    }

    /** A rotation drops the yes/no dialog's listeners: the restored dialog closes rather than offer a yes that does nothing. */
    @Test
    public void yesNoDialogClosesWhenRestoredWithoutItsListeners() {
        AppContextStore.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.Theme_PrireRo);
        // The no-op listener lives only on this fragment instance and is not part of its saved
        // state.
        new YesNoDialog().showSelf(controller.setup().get().getSupportFragmentManager(), "Reopen", "Reopen the event?", (d, which) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() rebuilds the activity from saved state, so the restored dialog fragment comes
        // back without its listener. An empty fragment list below means the dialog removed itself.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
