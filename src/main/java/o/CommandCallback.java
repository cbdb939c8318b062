package o;

import android.os.Bundle;

/**
 * Receives commands, identified by name, together with their parameters.
 */
public interface CommandCallback {

  /**
   * Asks the implementer to run the given command.
   *
   * @param command Command name
   * @param params params
   */
  void onCommand(String command, Bundle params);
}
