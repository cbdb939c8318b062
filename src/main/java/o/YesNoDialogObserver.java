/*
 * Lifecycle observer that shows a YesNoDialog on the activity's support fragment manager each time
 * the observed value changes, using the stored title and message. The emitted value is cast to
 * String and passed, together with the activity and sync parameters, to a
 * SyncConfirmationListener, which becomes the dialog's listener.
 */
package o;

import androidx.fragment.app.FragmentManager;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.dialogs.YesNoDialog;
import com.prirero.android.fragments.sync.data.SyncParams;

public final class YesNoDialogObserver implements androidx.lifecycle.Observer<Object> {
    private String message;
    private String title;
    private PrireRoActivity activity;
    private SyncParams syncParams;

    @Override
    public final void onChanged(Object value) {
        YesNoDialog yesNoDialog = new YesNoDialog();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        String str = title;
        String str2 = this.message;
        SyncParams params = syncParams;
        // A non-String value fails here with ClassCastException.
        yesNoDialog.showSelf(supportFragmentManager, str, str2, new SyncConfirmationListener(activity, (String) value, params));
    }

    public YesNoDialogObserver(PrireRoActivity prireRoActivity, String str, String str2, SyncParams params) {
        this.activity = prireRoActivity;
        title = str;
        message = str2;
        syncParams = params;
    }
}
