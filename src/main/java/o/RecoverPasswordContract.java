package o;

import common.ActivationPageContract;

/** The account login's password recovery page (accountlogin.recoverpassword) and its presenter, o.RecoverPasswordPresenter. */
public interface RecoverPasswordContract {

    /** The view's members are o.PasswordRecoveryContract.RecoverView. */
    interface View extends ActivationPageContract.View, PasswordRecoveryContract.RecoverView {
    }

    interface Presenter {
        void onViewCreated();

        void onSubmitClicked();

        void onEmailChanged(String email);
    }
}
