package o;

/**
 * Stand-in: the keyed Bundle result callback that o/PatternListener implements.
 */
import android.os.Bundle;

public interface BundleCallback {
    void onResult(String key, Bundle bundle);
}
