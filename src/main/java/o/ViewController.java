package o;

import android.view.MotionEvent;

/**
 * The rating view's controller, as its click and touch listeners name it.
 */
public interface ViewController {
    void onClickRating();

    /** A touch is never consumed here: it goes on to the view. */
    static boolean handleTouchEvent(MotionEvent event) {
        return false;
    }
}
