/*
 * Base dialog fragment that pins the activity's orientation while it is shown and reports device
 * rotation to subclasses through onRotation. onCreate caches the default display. onResume locks
 * the activity orientation and enables a listener that is created once and reused; onPause
 * restores an unspecified orientation and disables the listener. Each reading adds the display
 * rotation to the listener's value before getRotationCompensation converts it.
 */
package com.prirero.android.fragments.dialogs;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import common.OrientationUtils;

public abstract class OrientationAwareDialogFragment extends DialogFragment {
  public Display display;
  public OrientationUtils.OrientationListener orientationListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
    display = wm.getDefaultDisplay();
  }

  @Override
  public void onResume() {
    super.onResume();
    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

    // Created only on the first resume; later resumes re-enable the same listener.
    if (orientationListener == null) {
      final OrientationAwareDialogFragment fragment = this;
      orientationListener = new OrientationUtils.OrientationListener(getActivity()) {
        @Override
        public void onRotationChanged(int orientation) {
          int rotation = fragment.display.getRotation();
          switch (rotation) {
            case Surface.ROTATION_90:
              orientation += 90;
              break;
            case Surface.ROTATION_180:
              orientation += 180;
              break;
            case Surface.ROTATION_270:
              orientation += 270;
              break;
            default:
              break;
          }

          onRotation(getRotationCompensation(orientation));
        }
      };
    }
    orientationListener.enable();

  }

  @Override
  public void onPause() {
    super.onPause();

    if (getActivity() != null)  {
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    if (orientationListener != null) orientationListener.disable();
  }

  /**
   * Returns the opposite angle in the 0–360 range and folds 270 into -90. Input 0 gives 0, 90
   * gives 270 and so -90, 180 gives 180, and 270 gives 90.
   */
  protected int getRotationCompensation(int orientation) {
    int temp = 360 - orientation;
    int rotationDegrees = temp % 360;

    if (rotationDegrees == 270) {
      return -90;
    } else {
      return rotationDegrees;
    }
  }

  public abstract void onRotation(int rotation);
}
