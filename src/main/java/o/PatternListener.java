/*
 * Bundle callback that ignores the key and bundle it receives and only calls
 * CallbackDispatcher.dispatch.
 */
package o;

import android.os.Bundle;

public final class PatternListener implements BundleCallback {
    @Override
    public final void onResult(String str, Bundle bundle) {
        CallbackDispatcher.dispatch();
    }
}
