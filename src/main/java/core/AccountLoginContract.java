/*
 * Splits the landing page into a view, which inherits the activation page view's methods and adds
 * text and navigation calls, and a presenter that receives the page's clicks.
 */
package core;

import android.os.Bundle;

import common.ActivationPageContract;

/** The account login's first page (accountlogin.landing) and its presenter, core.AccountLoginPresenter. */
public interface AccountLoginContract {

    interface View extends ActivationPageContract.View {
        void displayLoginManuallyText(String text);

        void showActivationEmailFragment(Bundle bundle);

        void showActivationAccountLoginFragment();
    }

    interface Presenter {
        void initTexts();

        void onButtonClicked();

        void onLoginManuallyClicked();
    }
}
