/*
 * Shows NoInternetDialog in a themed FragmentActivity and checks that it is showing with a
 * negative button labelled "Cancel". It then checks that clicking that button calls the dialog's
 * listener exactly once.
 */
package com.prirero.android.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.prirero.gocab17.R;

import app.AppContextStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** With no connection the screen shows this dialog; cancelling it goes back to the screen's listener. */
@RunWith(RobolectricTestRunner.class)
public class NoInternetDialogTest {
    @Test
    public void cancelButtonIsTranslatedAndReportsTheCancel() {
        // as the app's start does
        AppContextStore.getInstance().init(RuntimeEnvironment.getApplication());
        // The theme is set on the activity before setup, so the views built during setup and the
        // dialog shown from the activity use it.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.Theme_PrireRo);
        FragmentActivity activity = controller.setup().get();
        // A one-element array lets the lambda change the count, since Java lambdas can only
        // capture effectively final locals.
        int[] cancelled = {0};
        NoInternetDialog dialog = new NoInternetDialog();
        dialog.setNoInternetDialogListener(() -> cancelled[0]++);
        dialog.show(activity.getSupportFragmentManager(), "no_internet");
        // show commits its fragment transaction asynchronously; idling runs it so getDialog
        // returns the shown dialog.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog shown = dialog.getDialog();
        assertTrue(shown.isShowing());
        // The cast holds only if the fragment builds an androidx AlertDialog.
        Button cancel = ((AlertDialog) shown).getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one call: a second report from the same click would fail the test.
        assertEquals(1, cancelled[0]);
    }
}
