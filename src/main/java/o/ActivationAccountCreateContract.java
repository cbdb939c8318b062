/*
 * Pairs the sign-up page's view with its presenter. The presenter receives creation, input,
 * password-change and policy-toggle events. It answers through the view's display calls and reads
 * both password fields back from the view.
 */
package o;

import android.os.Bundle;

import com.prirero.android.legalrequirements.data.LegalRequirement;

import java.util.ArrayList;

import common.ActivationPageContract;

/** The account login's sign-up page (accountlogin.create) and its presenter, o.SignUpContract.ActivationAccountCreatePresenter. */
public interface ActivationAccountCreateContract {

    /**
     * Besides its own calls, the view takes the shared page calls and the password-strength
     * display from the two contracts it extends.
     */
    interface View extends ActivationPageContract.View, ActivationContract.PasswordStrengthView {
        void addPrireRoPolicies(ArrayList<LegalRequirement> legalRequirements);

        void displayPasswordInputHint(String passwordInputHint);

        void displayPasswordConfirmationInputHint(String passwordConfirmationInputHint);

        void showActivationSuccess(Bundle bundle);

        /**
         * These getters let the presenter read the current field text at any time, such as on
         * submit, not only through the change callbacks.
         */
        String getPasswordInputValue();

        String getPasswordConfirmationInputValue();

        void displayPasswordConfirmMatch(String message);

        void displayPasswordConfirmNotMatch(String message);

        void showErrorDialog(String title, String message, String labelPositiveButton);
    }

    interface Presenter {
        void onViewCreated();

        void onSubmitClicked();

        void onPasswordChanged(String password);

        void onPasswordConfirmChanged(String password);

        void onPolicyCheckBoxToggled();
    }
}
