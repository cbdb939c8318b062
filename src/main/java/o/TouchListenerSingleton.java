/*
 * Stateless touch listener shared through INSTANCE. Every touch goes to
 * ViewController.handleTouchEvent, and its boolean result tells Android whether the event was
 * consumed.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListenerSingleton implements View.OnTouchListener {
    public static final TouchListenerSingleton INSTANCE = new TouchListenerSingleton();

    private TouchListenerSingleton() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return ViewController.handleTouchEvent(motionEvent);
    }
}
