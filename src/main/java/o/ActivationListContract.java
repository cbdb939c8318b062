package o;

import common.ActivationPageContract;

/** The activation method picker (ActivationListPageFragment) and its presenter, o.ActivationListPresenter. */
public interface ActivationListContract {

    interface View extends ActivationPageContract.View {
        void addButton(String label, String activationType, int activationPageIndex);
    }

    interface Presenter {
        void populateView();

        void read(String activationType, int activationPageIndex);
    }
}
