package o;

import com.prirero.android.legalrequirements.data.LegalRequirement;
import com.prirero.android.models.ActivationInfo;

import java.util.ArrayList;
import java.util.List;

import common.ActivationPageContract;

/**
 * The third-party login page (ActivationThirdPartyLoginFragment: the login configuration page's
 * form, posted to its endpoint) and its presenter, ThirdPartyLoginPresenter.
 */
public interface ThirdPartyLoginContract {

    interface View extends ActivationPageContract.View {
        void addPrireRoPolicies(ArrayList<LegalRequirement> legalRequirements);

        void addTextInputField(ActivationInfo.Field.FieldType fieldType, String id, String placeholder);

        void addSpinnerInputField(String id, List<ActivationInfo.Value> values, String label);

        String getValueFromViewWithTag(String id);

        void showErrorOnTextInputFieldWithTag(String id, String errorMessage);

        /** Opens the sync of the one event that the login gave an invitation to. */
        void installEvent(String activationCode);
    }

    interface Presenter {
        void populateForm();

        void submit();

        void onInputChanged();
    }
}
