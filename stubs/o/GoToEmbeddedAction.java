package o;

import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionType;

/**
 * Stand-in for the PDF library's public API (not served): the action that
 * opens a file embedded in the document (fileName) at a page
 * (EmbeddedFileAction runs it).
 */
public class GoToEmbeddedAction extends Action {
    public final String fileName;
    public final int pageIndex;

    public GoToEmbeddedAction(String fileName, int pageIndex) {
        this.fileName = fileName;
        this.pageIndex = pageIndex;
    }

    @Override
    public ActionType getType() {
        return ActionType.GOTO_EMBEDDED;
    }
}
