/*
 * Pairs the landing screen's view with its presenter. The view adds footer labels, the universal
 * app and open source labels, an image choice, a scan icon and footer intents to the activation
 * page view. The presenter takes the view's creation and its clicks.
 */
package common;

import com.prirero.android.models.ActivationInfo;

/** The landing (LandingPageFragment) and its presenter, o.LandingPagePresenter. */
public interface LandingPageContract {

    interface View extends ActivationPageContract.View {
        void setLeftFooterLabel(String text);

        void setCenterFooterLabel(String text);

        void setRightFooterLabel(String text);

        void showUniversalAppLabel();

        void hideUniversalAppLabel();

        void showFossLibraryLabel();

        void hideFossLibraryLabel();

        void setUniversalAppLabel(String label);

        /**
         * A footer opens either as a mail intent or through the next method as a custom tabs page.
         */
        void createMailIntent(ActivationInfo.Footer footer);

        void createCustomTabsIntent(ActivationInfo.Footer footer);

        void showUniversalAppImage();

        void themeUniversalAppImageBackgroundColor();

        void showDefaultAppImage();

        void showScanIcon();

        void hideScanIcon();

        void showOpenSourceDialog();
    }

    interface Presenter {
        void onViewCreated();

        void onButtonClicked();

        void onLeftFooterClicked();

        void onRightFooterClicked();

        void onOpenSourceClicked();

        void onUniversalLoginSelected();

        void onScanSelected();
    }
}
