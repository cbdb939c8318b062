/*
 * Turns a view click into a call to AccountListController for the account bound to this listener.
 */
package o;

import android.view.View;

import com.prirero.android.domain.db.dto.DBAccount;

public final class AccountClickListener implements View.OnClickListener {
    private AccountListController owner;
    private View view;
    private DBAccount account;

    public AccountClickListener(AccountListController owner, View view, DBAccount account) {
        this.owner = owner;
        this.view = view;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        // Passes the view captured at construction, not the clicked view argument.
        AccountListController.onAccountClicked(owner, this.view, account);
    }
}
