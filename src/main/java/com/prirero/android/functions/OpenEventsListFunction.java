/*
 * Navigates to the event list with the action id and arguments from
 * EventListFragment.eventListDirection(). When parameters are present, it first puts them under
 * the "params" argument key.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.eventlist.EventListFragment;

import java.util.LinkedHashMap;

import androidx.navigation.NavDirections;

/**
 * Opens the event list, passing the function parameters along.
 */
public class OpenEventsListFunction extends PrireRoFunction {

  @Override
  public void execute(final Fragment fragment) {
    NavDirections eventListDirection= EventListFragment.eventListDirection();
    if (getParameters() != null) {
      // Copied into a LinkedHashMap so the value is Serializable and keeps the source map's
      // iteration order.
      eventListDirection.getArguments().putSerializable("params", new LinkedHashMap<>(getParameters()));
    }

    NavHostFragment.findNavController(fragment).navigate(eventListDirection.getActionId(), eventListDirection.getArguments(), null, null);
  }
}
