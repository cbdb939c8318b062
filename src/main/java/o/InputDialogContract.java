/*
 * Contract for a text-input dialog: the presenter follows the view's start and stop and receives
 * submitted text with a Result, while the view switches buttons, progress bar and input field and
 * sets its texts.
 */
package o;

import app.BaseContract;

public interface InputDialogContract extends BaseContract {

    public interface Presenter {
        void onStart();

        void onStop();

        void submit(String str, View.Result result);
    }

    int getMaxInputLength();

    long getItemId();

    public interface View {

        public interface Result {
        }

        void closeView();

        void disableButtons();

        void enableButtons();

        void hideInputText();

        void hideProgressBar();

        void setSubtitle(String str);

        void setTitle(String str);

        void showInputText();

        void showProgressBar();

        void showToastMessage(String str);
    }
}
