package common;

import com.prirero.android.domain.data.model.node.NodeInfo;
import com.prirero.android.legalrequirements.data.LegalRequirement;

import java.util.ArrayList;

/**
 * The event login page (ActivationEventLoginFragment: an e-mail, or the page's pax field, and an
 * activation code) and its presenter, o.ActivationLoginPresenter. The first commit's
 * o.fromDefaults holds the view's members too, but names a package-private library type.
 */
public interface ActivationEventLoginContract {

    interface ActivationEventView extends ActivationPageContract.View {
        void displayEmailInputHint(String emailInputHint);

        void displayPasswordInputHint(String passwordInputHint);

        void addPrireRoPolicies(ArrayList<LegalRequirement> legalRequirements);

        String getEmailInputValue();

        String getPasswordInputValue();

        void activateWithActivationPlus(String activationCode, NodeInfo.ActivationPlus activationPlus);

        void showReopenEventDialog(String activationCode, String title, String message);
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
