/*
 * Every activation page and its presenter share this contract. View lists what a page can show:
 * texts, a themed action button, a progress bar, toasts and dialogs. It also lists where a page
 * can navigate, among the login variants or through showFragment. Presenter takes theme setup, the
 * entered activation code, detach, the strength cache and tracking calls. Page contracts such as
 * ActivationEmail.View extend View with their own members.
 */
package common;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.prirero.android.legalrequirements.data.LegalRequirement;
import com.prirero.android.models.ActivationInfo;
import com.prirero.android.utils.analytics.properties.LoginProperty;

import java.util.ArrayList;

/**
 * The activation pages (ActivationPageFragment and the pages built on it) and their presenter,
 * o.ActivationPresenter.
 */
public interface ActivationPageContract {

    interface View {
        void displayTitleText(String title);

        void displayDescriptionText(String description);

        void displayButtonText(String text);

        void enableButton();

        void disableButton();

        void showButton();

        void hideButton();

        void setButtonColor(int buttonColor);

        void setButtonFontColor(int buttonFontColor);

        void showProgressBar();

        void hideProgressBar();

        /**
         * This is the general navigation call beside the named show methods: a destination id with
         * its arguments and two back stack flags.
         */
        void showFragment(int destinationId, Bundle args, boolean addToBackStack, boolean clearBackStack);

        void showToastMessage(String message);

        void showActivationPublicLoginFragment();

        void showActivationEmailLoginFragment();

        void showActivationThirdPartyLoginFragment();

        void showActivationSsoFragment();

        void showActivationEventLoginFragment();

        void showActivationAccountLoginLandingFragment();

        void showActivationUniversalLoginFragment();

        void showActivationWithScanFragment();

        void showActivationListPageFragment();

        void showEventPolicyDialog(String activationCode, ArrayList<LegalRequirement> legalRequirements);

        void showEventListFragment(String email);

        /**
         * additionalArg is an untyped Object, so the interface sets no rule for what it carries.
         */
        void showDialog(String title, String message, String positiveButtonLabel, String negativeButtonLabel, Object additionalArg);

        void showNoInternetDialog();

        void showBackEndErrorDialog(int errorCode, String i18nKey);

        LifecycleOwner getLifecycleOwner();
    }

    interface Presenter {
        void applyThemeColors();

        void onActivationCodeEntered(String activationCode);

        void onDetach();

        void clearStrengthCache();

        /**
         * duration is a boxed Integer, so a caller may pass null when it has no time to report.
         */
        void trackActivation(ActivationInfo.Type activationType, LoginProperty.State loginEventState, Integer duration);

        void trackPinActivation(ActivationInfo.Type activationType, LoginProperty.State loginEventState, Integer duration);
    }
}
