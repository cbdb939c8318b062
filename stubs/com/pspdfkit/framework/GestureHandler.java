package com.pspdfkit.framework;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the base of the page's gesture
 * handlers; each overrides the gestures it takes, the others it leaves. A tap is handled as a
 * single tap unless a handler takes taps itself.
 */
public abstract class GestureHandler implements GestureReceiver {
    @Override
    public boolean hasAnnotationAt(MotionEvent event) {
        return false;
    }

    @Override
    public boolean hasPressedLink(MotionEvent event) {
        return false;
    }

    @Override
    public boolean interceptsTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void onDown(MotionEvent event) {
    }

    @Override
    public boolean onTap(MotionEvent event) {
        return onSingleTap(event);
    }

    @Override
    public boolean onSingleTap(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent event) {
        return false;
    }

    @Override
    public void onPressReleased(MotionEvent event) {
    }

    @Override
    public void onPressCancelled(MotionEvent event) {
    }

    /**
     * Hands each gesture to its receivers in order: downs, releases and cancels to all of them,
     * taps and long presses until one handles it.
     */
    public static class Composite implements GestureReceiver {
        private final List<GestureReceiver> receivers;

        public Composite(List<? extends GestureReceiver> receivers) {
            this.receivers = new ArrayList<>(receivers);
        }

        @Override
        public boolean hasAnnotationAt(MotionEvent event) {
            for (GestureReceiver receiver : receivers) {
                if (receiver.hasAnnotationAt(event)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean hasPressedLink(MotionEvent event) {
            for (GestureReceiver receiver : receivers) {
                if (receiver.hasPressedLink(event)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean interceptsTouch(MotionEvent event) {
            for (GestureReceiver receiver : receivers) {
                if (receiver.interceptsTouch(event)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onDown(MotionEvent event) {
            for (GestureReceiver receiver : receivers) {
                receiver.onDown(event);
            }
        }

        @Override
        public boolean onTap(MotionEvent event) {
            for (GestureReceiver receiver : receivers) {
                if (receiver.onTap(event)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onSingleTap(MotionEvent event) {
            for (GestureReceiver receiver : receivers) {
                if (receiver.onSingleTap(event)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onLongPress(MotionEvent event) {
            for (GestureReceiver receiver : receivers) {
                if (receiver.onLongPress(event)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onPressReleased(MotionEvent event) {
            for (GestureReceiver receiver : receivers) {
                receiver.onPressReleased(event);
            }
        }

        @Override
        public void onPressCancelled(MotionEvent event) {
            for (GestureReceiver receiver : receivers) {
                receiver.onPressCancelled(event);
            }
        }
    }
}
