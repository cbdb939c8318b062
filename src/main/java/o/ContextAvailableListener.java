/*
 * Callback that receives a Context once its owner has one available.
 */
package o;

import android.content.Context;

public interface ContextAvailableListener {
    void onContextAvailable(Context context);
}
