/*
 * Closes the current screen by popping the calling fragment's navigation back stack. It then
 * dispatches the events listed under "on" with type Success, or with type Fail if any step throws.
 * Events are read into CloseParams; with no parameters a null list is passed to the dispatcher.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import common.NavEventDispatcher;
import common.Logger;

/**
 *   Expects navEvents to be a list of NavEvents objects
 *   Dispatches specified events to other component
 *    i.e. "close_modal" : { "on": [ {"send_lane_event": "SendLaneEvent"}, "CloseModal", {"emit": $logout} ] }
 */
public class CloseFullScreenNavFunction extends PrireRoFunction {

  protected static final String TAG = CloseFullScreenNavFunction.class.getSimpleName();

  public static class CloseParams {
    @JsonProperty("on")
    List<NavEvent> mNavEventSpecs;

    public List<NavEvent> getNavEventSpecs() {
      return mNavEventSpecs;
    }
  }

  @Override
  public void execute(Fragment fragment) {
    CloseParams params = getParameters(CloseParams.class);
    List<NavEvent> navEvents = params != null ? params.getNavEventSpecs() : null;
    RenderValues renderValues = new RenderValues();

    try {
      NavController mController = NavHostFragment.findNavController(fragment);
      // The boolean result is ignored, so a pop that finds nothing to remove still dispatches
      // Success.
      mController.popBackStack();
      // Sits inside the try, so an exception thrown while dispatching Success also leads to a Fail
      // dispatch.
      NavEventDispatcher.dispatch(navEvents, NavEvent.NavEventType.Success, renderValues, fragment.getContext());
    } catch (Exception e) {
      Logger.log(TAG, "Unable to pop backstack!", e);
      NavEventDispatcher.dispatch(navEvents, NavEvent.NavEventType.Fail, renderValues, fragment.getContext());
    }
  }
}
