/*
 * Maps camera state changes to PreviewView stream states published through a MutableLiveData.
 * Closing and released states publish IDLE and cancel any pending open chain. OPENING, OPEN or
 * PENDING_OPEN with no chain pending publish IDLE and start a future chain that runs from a
 * CaptureResultWaiter through ObserverAsyncStep and ObserverStep. openFuture is shared with
 * OpenFailureCallback, which clears it when the chain finishes, and openRequested limits each open
 * cycle to one chain.
 */
package o;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.view.PreviewView;
import androidx.camera.core.impl.utils.futures.FutureChain;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class CameraStateObserver implements StateSource.Listener {
  private final MutableLiveData<PreviewView.StreamState> streamStates;
  public final StreamStateCallbacks stateCallbacks;
  private final CameraAccessImpl cameraInternal;
  /**
   * Last published state, seeded from the LiveData; updateState compares against it to drop
   * repeats.
   */
  private PreviewView.StreamState currentState;
  private boolean openRequested = false;
  public ListenableFuture<Void> openFuture;

  public CameraStateObserver(CameraAccessImpl attached, MutableLiveData<PreviewView.StreamState> streamStates,
      StreamStateCallbacks stateCallbacks) {
    cameraInternal = attached;
    this.streamStates = streamStates;
    this.stateCallbacks = stateCallbacks;
    synchronized(this) {
      this.currentState = streamStates.getValue();
    }
  }

  @Override
  public final void onCleared() {
    if (this.openFuture != null) {
      // cancel(false) stops the chain without interrupting a step that is already running.
      this.openFuture.cancel(false);
      this.openFuture = null;
    }
    updateState(PreviewView.StreamState.IDLE);
  }

  @Override
  public final void onStateChanged(Object value) {
    CameraInternal.State state = (CameraInternal.State) value;
    if (state == CameraInternal.State.CLOSING || state == CameraInternal.State.CLOSED || state == CameraInternal.State.RELEASING || state == CameraInternal.State.RELEASED) {
      updateState(PreviewView.StreamState.IDLE);
      if (this.openRequested) {
        this.openRequested = false;
        if (this.openFuture != null) {
          this.openFuture.cancel(false);
          this.openFuture = null;
        }
      }
    } else {
      boolean opening = state == CameraInternal.State.OPENING;
      boolean open = state == CameraInternal.State.OPEN;
      boolean pendingOpen = state == CameraInternal.State.PENDING_OPEN;
      // Example: PENDING_OPEN followed by OPEN starts one chain on the first event, and the second
      // event is skipped because openRequested is already true.
      if ((opening || open || pendingOpen) && !this.openRequested) {
        CameraAccessImpl attached = this.cameraInternal;
        updateState(PreviewView.StreamState.IDLE);
        // Handed to both the waiter and OpenFailureCallback, which unregisters every listener in
        // it from the camera if the chain fails.
        List<CaptureListener> openCancelAttaches = new ArrayList<>();
        this.openFuture = FutureOps.transform(FutureOps.transformAsync(FutureChain.from(CallbackToFutureAdapter.getFuture(new ForwardingSession.CaptureResultWaiter(this, attached, openCancelAttaches))), new ObserverAsyncStep(this), ExecutorProvider.get()), new ObserverStep(this), ExecutorProvider.get());
        FutureOps.addCallback(this.openFuture, new OpenFailureCallback(this, openCancelAttaches, attached), ExecutorProvider.get());
        this.openRequested = true;
      }
    }

  }

  public final void updateState(PreviewView.StreamState streamState) {
    synchronized(this) {
      if (!this.currentState.equals(streamState)) {
        this.currentState = streamState;
      } else {
        return;
      }
    }

    // setValue runs outside the lock, and LiveData requires it to be called on the main thread.
    this.streamStates.setValue(streamState);
  }
}
