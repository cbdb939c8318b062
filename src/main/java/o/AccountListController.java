/*
 * Routes clicks from the account list to static handlers on AccountsAndEventsDialog. An account
 * click opens the delete dialog, confirming that dialog removes the account, and a text click
 * toggles the text's visibility.
 */
package o;

import android.view.View;
import android.widget.TextView;
import com.prirero.android.domain.db.dto.DBAccount;

/**
 * The account list's owner, as its click listeners name it: AccountsAndEventsDialog.
 */
public interface AccountListController {
    /**
     * The owner is cast to AccountsAndEventsDialog, so any other implementation throws
     * ClassCastException here and in onAccountDialogConfirmed.
     */
    static void onAccountClicked(AccountListController owner, View view, DBAccount account) {
        AccountsAndEventsDialog.showDeleteDialog((AccountsAndEventsDialog) owner, view, account);
    }

    static void onAccountDialogConfirmed(AccountListController owner, View view, DBAccount account) {
        AccountsAndEventsDialog.removeAccount((AccountsAndEventsDialog) owner, view, account);
    }

    static void handleTextClick(TextView textView) {
        AccountsAndEventsDialog.toggleVisibility(textView);
    }
}
