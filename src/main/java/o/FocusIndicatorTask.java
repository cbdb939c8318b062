package o;

import android.view.ViewGroup;

/** Takes the focus indicator off the screen once its focus result has been shown. */
final class FocusIndicatorTask implements Runnable {
    private final FocusIndicatorView view;

    FocusIndicatorTask(FocusIndicatorView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ViewGroup parent = view.parentView;
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
