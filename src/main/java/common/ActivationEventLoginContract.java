package common;

import o.PasswordLoginContract;

/**
 * The event login page (ActivationEventLoginFragment: an e-mail, or the page's pax field, and an
 * activation code) and its presenter, o.ActivationLoginPresenter. The view's members are o.PasswordLoginContract.LoginView.
 */
public interface ActivationEventLoginContract {

    interface ActivationEventView extends ActivationPageContract.View, PasswordLoginContract.LoginView {
    }

    interface ActivationEventLoginPresenter {
        void setupViews();

        void refreshButtonState();

        void onLoginClicked();

        void onLoginFinished();

        void onEmailInputChanged(String emailInputValue);

        void onPasswordInputChanged(String passwordInputValue);
    }
}
