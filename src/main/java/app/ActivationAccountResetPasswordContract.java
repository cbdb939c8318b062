/*
 * Pairs a view with a presenter. The view shows the input hints, returns the two entered
 * passwords, and shows match, error and navigation results. The presenter is driven by load,
 * submit and the two field-change callbacks.
 */
package app;

import common.ActivationPageContract;
import o.ActivationContract;

/** The account login's new password page (accountlogin.resetpassword) and its presenter, o.PasswordResetPresenter. */
public interface ActivationAccountResetPasswordContract {

    interface View extends ActivationPageContract.View, ActivationContract.PasswordStrengthView {
        void displayPasswordInputHint(String passwordInputHint);

        void displayPasswordConfirmationInputHint(String passwordConfirmationInputHint);

        String getPasswordInputValue();

        String getPasswordConfirmationInputValue();

        void displayPasswordConfirmMatch(String message);

        void displayPasswordConfirmNotMatch(String message);

        void showAccountLoginFragment();

        void showErrorDialog(String title, String message, String positiveButtonLabel);
    }

    interface Presenter {
        void load();

        void submit();

        void onPasswordChanged(String password);

        /**
         * Unlike onPasswordChanged this takes no value, so the confirmation text is reachable only
         * through getPasswordConfirmationInputValue.
         */
        void onPasswordConfirmChanged();
    }
}
