/*
 * Declares both sides of the single sign-on activation page. The view lists the policies and opens
 * the activation URL. The presenter refreshes the view and its button and starts activation.
 */
package o;

import com.prirero.android.legalrequirements.data.LegalRequirement;

import common.ActivationPageContract;

import java.util.ArrayList;

/** The single sign-on page (singlesignon.ActivationSsoFragment) and its presenter, app.SsoActivationPresenter. */
public interface SsoContract {

    interface SsoView extends ActivationPageContract.View {
        void addPrireRoPolicies(ArrayList<LegalRequirement> legalRequirements);

        /**
         * Receives the endpoint that the page should open for activation.
         */
        void openActivationUrl(String endPoint);
    }

    interface SsoPresenter {
        void updateView();

        void updateButton();

        void activate();
    }
}
