/*
 * Switches a ViewGroup between its own layout transition and a shared transition that has no
 * animators and always reports a layout change in progress. While the shared transition is
 * installed, the parent's previous transition is kept in a view tag, and it is put back from that
 * tag when switching back. A hidden ViewGroup field and a hidden LayoutTransition method are
 * looked up by reflection once each. The looked-up flag is set even when a lookup fails, so a
 * missing member is not searched for again.
 */
package o;

import android.animation.LayoutTransition;
import android.view.ViewGroup;

import com.prirero.gocab17.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LayoutTransitionSuppressor {
    private static Method cancelMethod;
    private static boolean cancelMethodLookedUp;
    private static Field layoutSuppressedField;
    private static boolean layoutSuppressedFieldLookedUp;
    private static LayoutTransition sharedTransition;

    /**
     * When isEnabled is true, the current layout transition is saved and replaced by one that
     * suppresses layout; otherwise layout is resumed and the saved transition is restored.
     */
    public static void setTransitionsEnabled(ViewGroup parent, boolean isEnabled) {
        boolean suppressed = false;
        // Created lazily on the first call and shared by every ViewGroup passed in. The five
        // setAnimator calls clear the animator for each of the five LayoutTransition types.
        if (sharedTransition == null) {
            sharedTransition = new LayoutTransition() {
                @Override
                public boolean isChangingLayout() {
                    return true;
                }
            };
            sharedTransition.setAnimator(2, null);
            sharedTransition.setAnimator(0, null);
            sharedTransition.setAnimator(1, null);
            sharedTransition.setAnimator(3, null);
            sharedTransition.setAnimator(4, null);
        }
        if (isEnabled) {
            LayoutTransition current = parent.getLayoutTransition();
            if (current != null) {
                // A running transition is cancelled before it is swapped out.
                if (current.isRunning()) {
                    cancelTransition(current);
                }
                // Skipping the shared transition keeps a repeated enable call from overwriting the
                // saved original with the shared one.
                if (current != sharedTransition) {
                    parent.setTag(R.id.transition_layout_save, current);
                }
            }
            parent.setLayoutTransition(sharedTransition);
            return;
        }
        parent.setLayoutTransition(null);
        if (!layoutSuppressedFieldLookedUp) {
            try {
                layoutSuppressedField = ViewGroup.class.getDeclaredField("mLayoutSuppressed");
                layoutSuppressedField.setAccessible(true);
            } catch (NoSuchFieldException fieldException) {
            }
            // Marked as looked up even when the field is missing, so the reflective search runs at
            // most once.
            layoutSuppressedFieldLookedUp = true;
        }
        if (layoutSuppressedField != null) {
            try {
                suppressed = layoutSuppressedField.getBoolean(parent);
                // If layout was left suppressed, the flag is cleared and a layout is requested so
                // pending changes get laid out.
                if (suppressed) {
                    layoutSuppressedField.setBoolean(parent, false);
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        if (suppressed) {
            parent.requestLayout();
        }
        // Only present if an earlier enable call saved a transition. The tag is cleared so a later
        // disable call does not apply it again.
        LayoutTransition originalTransition = (LayoutTransition) parent.getTag(R.id.transition_layout_save);
        if (originalTransition != null) {
            parent.setTag(R.id.transition_layout_save, null);
            parent.setLayoutTransition(originalTransition);
        }
    }

    private static void cancelTransition(LayoutTransition transition) {
        if (!cancelMethodLookedUp) {
            try {
                cancelMethod = LayoutTransition.class.getDeclaredMethod("cancel", new Class[0]);
                cancelMethod.setAccessible(true);
            } catch (NoSuchMethodException methodException) {
            }
            // When the lookup fails, cancelMethod stays null and cancelling is silently skipped;
            // exceptions from invoke are also swallowed.
            cancelMethodLookedUp = true;
        }
        if (cancelMethod != null) {
            try {
                cancelMethod.invoke(transition, new Object[0]);
            } catch (IllegalAccessException accessException) {
            } catch (InvocationTargetException invocationException) {
            }
        }
    }
}
