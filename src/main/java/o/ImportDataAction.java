package o;

import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class ImportDataAction extends Action {

  /**
   * The command list is passed straight to the Action constructor.
   */
  public ImportDataAction(List<Action> commands) {
    super(commands);
  }

  /**
   * Always reports IMPORT_DATA, whatever commands it holds.
   */
  @Override
  public final ActionType getType() {
    return ActionType.IMPORT_DATA;
  }
}
