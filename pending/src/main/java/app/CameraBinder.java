/*
 * Binds camera use cases to lifecycle hosts and unbinds them, keeping every bound LifecycleCamera
 * in one shared LifecycleCameraRepository. getInstance completes after CameraX.write(context)
 * completes and returns the single shared binder with its cameraX field set; bind reads that
 * field, so it needs that result first. bind narrows the CameraX cameras with the chooser's
 * filters, reuses or creates the LifecycleCamera for the host and camera set, and adds the use
 * cases to it, while unbind removes use cases from all cameras in the repository.
 */
package app;

import android.content.Context;

import androidx.camera.core.CameraX;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.internal.CameraUseCaseAdapter;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.LifecycleCameraRepository;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

public final class CameraBinder {
    /**
     * One binder serves every caller, and each getInstance result sets cameraX on it again.
     */
    private static final CameraBinder INSTANCE = new CameraBinder();
    public final LifecycleCameraRepository cameraRepository = new LifecycleCameraRepository();
    private CameraX cameraX;

    private CameraBinder() {
    }

    public static PendingResult<CameraBinder> getInstance(Context context) {
        Objects.requireNonNull(context);
        // The mapping runs on the executor from InlineExecutors.get() once CameraX.write(context)
        // finishes; a null context throws at once instead of failing the result.
        return PendingResults.map(CameraX.write(context), instance -> {
            CameraBinder binder = INSTANCE;
            binder.cameraX = instance;
            return binder;
        }, InlineExecutors.get());
    }

    public final boolean isBound(UseCase useCase) {
        // Returns true at the first camera that reports the use case bound, and false when the
        // repository holds no cameras.
        Iterator<LifecycleCamera> it = this.cameraRepository.write().iterator();
        while (it.hasNext()) {
            if (it.next().isBound(useCase)) {
                return true;
            }
        }
        return false;
    }

    public final void unbind(UseCase... useCases) {
        RuntimeChecks.checkThread();
        LifecycleCameraRepository lifecycleCameraRepository = this.cameraRepository;
        List asList = Arrays.asList(useCases);
        // The whole pass over the cameras runs while holding the repository's read lock.
        synchronized (lifecycleCameraRepository.read) {
            for (LifecycleCameraRepository.write key : lifecycleCameraRepository.RemoteActionCompatParcelizer.keySet()) {
                LifecycleCamera lifecycleCamera = lifecycleCameraRepository.RemoteActionCompatParcelizer.get(key);
                // z records whether the camera had use cases before this unbind, so
                // IconCompatParcelizer runs only for a camera this call emptied, not for one that
                // was already empty.
                boolean z = !lifecycleCamera.getUseCases().isEmpty();
                lifecycleCamera.unbind(asList);
                if (z && lifecycleCamera.getUseCases().isEmpty()) {
                    lifecycleCameraRepository.IconCompatParcelizer(lifecycleCamera.getLifecycleOwner());
                }
            }
        }
    }

    public final BoundCamera bind(LifecycleHost host, CameraChooser chooser, UseCase... useCases) {
        RuntimeChecks.checkThread();
        // Chooser filters come first, then those of the first use case's own chooser; the
        // LinkedHashSet keeps that order and drops repeats.
        LinkedHashSet<CameraMatcher> filters = chooser.filters;
        CameraChooser.Builder builder = new CameraChooser.Builder(filters);
        // Only the first use case is consulted here.
        for (int i = 0; i < Math.min(useCases.length, 1); i++) {
            CameraChooser useCaseChooser = useCases[i].MediaBrowserCompat$ItemReceiver
                    .read((CameraChooser) null);
            if (useCaseChooser != null) {
                for (CameraMatcher filter : useCaseChooser.filters) {
                    builder.filters.add(filter);
                }
            }
        }
        // cameraX is set only in getInstance, so calling bind before that result arrives throws
        // NullPointerException here.
        LinkedHashSet<CameraInternal> cameras = new CameraChooser(builder.filters)
                .filter(this.cameraX.MediaBrowserCompat$ItemReceiver.write());
        CameraUseCaseAdapter.AudioAttributesCompatParcelizer cameraKey = CameraUseCaseAdapter.AudioAttributesCompatParcelizer(cameras);
        LifecycleCamera camera = this.cameraRepository.IconCompatParcelizer(host, cameraKey);
        Collection<LifecycleCamera> boundCameras = this.cameraRepository.write();
        // Runs before any camera is created, so a use case bound to any other camera, or to any
        // camera at all when none was found for this host, throws IllegalStateException.
        for (int i = 0; i < useCases.length; i++) {
            UseCase useCase = useCases[i];
            for (LifecycleCamera other : boundCameras) {
                if (other.isBound(useCase) && other != camera) {
                    throw new IllegalStateException(String.format("Use case %s already bound to a different lifecycle.", useCase));
                }
            }
        }
        // A null camera means no LifecycleCamera exists yet for this host and camera set, so one
        // is built from the filtered cameras and CameraX's surface manager and config factory.
        if (camera == null) {
            LifecycleCameraRepository lifecycleCameraRepository = this.cameraRepository;
            SurfaceManager surfaceManager = this.cameraX.MediaMetadataCompat;
            if (surfaceManager == null) {
                throw new IllegalStateException("CameraX not initialized yet.");
            }
            UseCaseConfigFactory useCaseConfigFactory = this.cameraX.AudioAttributesImplApi21Parcelizer;
            if (useCaseConfigFactory == null) {
                throw new IllegalStateException("CameraX not initialized yet.");
            }
            camera = lifecycleCameraRepository.RemoteActionCompatParcelizer(host, new CameraUseCaseAdapter(cameras, surfaceManager, useCaseConfigFactory));
        }
        this.cameraRepository.RemoteActionCompatParcelizer(camera, null, Arrays.asList(useCases));
        return camera;
    }
}
