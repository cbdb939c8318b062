package o;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import java.util.concurrent.Executor;

/**
 * The executor that the preview's stream-state steps run on: the calling thread.
 */
public final class ExecutorProvider {
    private ExecutorProvider() {
    }

    public static Executor get() {
        return CameraXExecutors.directExecutor();
    }

    public static Executor getExecutor() {
        return CameraXExecutors.directExecutor();
    }
}
