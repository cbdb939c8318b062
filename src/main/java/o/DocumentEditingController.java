/*
 * Declares the editing operations a document editor exposes: saving, undo and redo that return the
 * affected edit operations, import and export, and rotating, duplicating or removing the pages in
 * the selected-page set.
 */
package o;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Set;

public interface DocumentEditingController extends ActiveModeController {
    DocumentEditingListeners getDocumentEditingManager();

    void performSaving(Context context, View view);

    boolean isUndoEnabled();

    boolean isRedoEnabled();

    boolean isDocumentEmpty();

    List<EditOperation> undo();

    List<EditOperation> redo();

    void importDocument(Context context);

    boolean isExportEnabled();

    void exportSelectedPages(Context context);

    Set<Integer> getSelectedPages();

    void rotateSelectedPages();

    void duplicateSelectedPages();

    void removeSelectedPages();
}
