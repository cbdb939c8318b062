/*
 * Slots for five ImageViews plus a listener; the views start null, and only the listener is set
 * here.
 */
package o;

import android.widget.ImageView;

public class ImageHolder implements HolderContract {
    public ImageView banner;
    public ImageView icon;
    HolderContract.Listener listener;
    public ImageView overlay;
    public ImageView placeholder;
    public ImageView thumbnail;

    public ImageHolder(HolderContract.Listener listener) {
        this.listener = listener;
    }
}
