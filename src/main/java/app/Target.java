/*
 * Receiver for an image request: it supplies its size via SizeReadyCallback, holds its Request,
 * and is told when loading starts, fails, is cleared or delivers R.
 */
package app;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

public interface Target<R> extends LifecycleListener {
    /**
     * Size is reported asynchronously through cb.
     */
    void getSize(SizeReadyCallback cb);

    Request getRequest();

    void onLoadCleared(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadStarted(Drawable placeDrawable);

    void onResourceReady(R resource);

    void removeCallback(SizeReadyCallback cb);

    void setRequest(Request request);
}
