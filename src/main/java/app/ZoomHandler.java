package app;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;

/**
 * A camera's zoom: whether the camera is active, the current zoom and its published value, the
 * control that applies a ratio, and the host that sends the camera's new request.
 */
public class ZoomHandler {
    public final ZoomStates state = new ZoomStates();
    public final MutableLiveData<ZoomValue> liveValue = new MutableLiveData<>();
    public final ZoomControl zoomControl;
    public final Host host;
    public boolean active;

    public ZoomHandler(ZoomControl zoomControl, Host host) {
        this.zoomControl = zoomControl;
        this.host = host;
    }

    /**
     * Applies a zoom ratio and completes the completer once it is set.
     */
    public interface ZoomControl {
        void setZoom(float ratio, CallbackToFutureAdapter.Completer<Void> completer);
    }

    /**
     * Sends the camera's capture request again with the new options.
     */
    public interface Host {
        void requestUpdate();
    }
}
