package app;

import android.graphics.drawable.Drawable;

public interface Target<R> extends LifecycleAware {
    /**
     * Size is reported later through the callback rather than returned.
     */
    void getSize(Sizing.Callback cb);

    Request2 getRequest();

    void onLoadCleared(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadStarted(Drawable placeDrawable);

    void onResourceReady(R resource);

    void removeCallback(Sizing.Callback cb);

    void setRequest(Request2 request);
}
