/*
 * The e-mail activation page and its presenter talk through these two interfaces. The view adds
 * e-mail input, policy and result screens to every generic activation page operation. The
 * presenter receives the page's creation, validation, text and button events.
 */
package common;

import android.os.Bundle;

import com.prirero.android.legalrequirements.data.LegalRequirement;

import java.util.ArrayList;

/** The e-mail page (emaillogin.main.ActivationEmailFragment) and its presenter, o.ActivationPagePresenter. */
public interface ActivationEmail {

    /**
     * Because it extends ActivationPageContract.View, one presenter can drive this page's title,
     * button, progress bar and navigation like any other activation page.
     */
    interface View extends ActivationPageContract.View {
        void addPrireRoPolicies(ArrayList<LegalRequirement> legalRequirements);

        String getEmailInputValue();

        void showErrorOnTextInputField(String errorMessage);

        void clearInputError();

        void showActivationSuccess(Bundle bundle);

        void showActivationForm(Bundle bundle);

        void displayEmailInputHint(String emailInputHint);

        void displayEmailInputDescription(String emailInputDescription);
    }

    interface Presenter {
        void onViewCreated();

        void onValidationChanged();

        void onContinueClicked();

        void onEmailTextChanged(String emailInputValue);
    }
}
