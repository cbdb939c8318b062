/*
 * Confirms an account dialog by handing the stored view and account to AccountListController.
 */
package o;

import android.content.DialogInterface;
import android.view.View;

import com.prirero.android.domain.db.dto.DBAccount;

public final class AccountDialogClickListener implements DialogInterface.OnClickListener {
    private AccountListController owner;
    private View view;
    private DBAccount account;

    public AccountDialogClickListener(AccountListController owner, View view, DBAccount account) {
        this.owner = owner;
        this.view = view;
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result is the same whichever dialog button was pressed, because which is ignored.
        AccountListController.onAccountDialogConfirmed(owner, view, account);
    }
}
