/*
 * A LifecycleOwner that also exposes the OnBackPressedDispatcher which receives its back presses.
 */
package o;

import androidx.activity.OnBackPressedDispatcher;

public interface BackPressedDispatcherOwner extends androidx.lifecycle.LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
