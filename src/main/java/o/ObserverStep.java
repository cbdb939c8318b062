package o;

import androidx.arch.core.util.Function;
import androidx.camera.view.PreviewView;

/**
 * Once the preview has drawn a frame, marks its stream as streaming.
 */
public final class ObserverStep implements Function<Object, Void> {
    private final CameraStateObserver observer;

    public ObserverStep(CameraStateObserver observer) {
        this.observer = observer;
    }

    @Override
    public Void apply(Object input) {
        observer.updateState(PreviewView.StreamState.STREAMING);
        return null;
    }
}
