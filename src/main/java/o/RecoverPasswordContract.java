package o;

import android.os.Bundle;

import common.ActivationPageContract;

/** The account login's password recovery page (accountlogin.recoverpassword) and its presenter, o.RecoverPasswordPresenter. */
public interface RecoverPasswordContract {

    interface View extends ActivationPageContract.View {
        void displayEmailInputHint(String emailInputHint);

        String getEmailInputValue();

        void setEmailInputValue(String email);

        void showRecoverSuccess(Bundle bundle);

        void showErrorOnEmailInputField(String errorMessage);
    }

    interface Presenter {
        void onViewCreated();

        void onSubmitClicked();

        void onEmailChanged(String email);
    }
}
