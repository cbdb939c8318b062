package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class ImportDataAction extends PdfAction {

  /**
   * The command list is passed straight to the PdfAction constructor.
   */
  public ImportDataAction(List<PdfAction> commands) {
    super(commands);
  }

  /**
   * Always reports IMPORT_DATA, whatever commands it holds.
   */
  @Override
  public final ActionType getActionType() {
    return ActionType.IMPORT_DATA;
  }
}
