package com.pspdfkit.framework;

import com.pspdfkit.undo.exceptions.RedoEditFailedException;
import com.pspdfkit.undo.exceptions.UndoEditFailedException;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * {@link UndoExecutor} implementation with undo/redo methods that notifies an optional listener.
 *
 * @param <T> Type of edits processed by this executor.
 */
public abstract class UndoRedoEdit<T extends Edit> implements UndoExecutor<T> {

    /**
     * Callback for every successful undo or redo, delivered on the main thread.
     */
    public interface UndoExecutorListener<T extends Edit> {

        void onEditApplied(final UndoRedoEdit<? extends T> undoExecutor, final T items);

    }

    private final Class<T> editClass;

    /**
     * May be null, in which case no notification is posted.
     */
    private final UndoRedoEdit.UndoExecutorListener<? super T> listener;

    /**
     * Constructor for subclasses to provide the class type of processed edits and
     * an optional listener for application of edits.
     *
     * @param editClass The concrete type of edits this executor processes.
     * @param listener An optional listener getting notified on application of edits.
     */
    protected UndoRedoEdit(final Class<T> editClass, final UndoRedoEdit.UndoExecutorListener<? super T> listener) {
        // The edit class is required; the listener is optional.
        MiscUtils.checkNotNull(editClass, "editClass");
        this.editClass = editClass;
        this.listener = listener;
    }

    public final Class<T> getEditClass() {
        return editClass;
    }

    /**
     * Undoes the passed edit.
     *
     * @param edit An edit to be undone.
     *
     * @throws UndoEditFailedException When the edit wasn't applicable to the underlying data source.
     */
    public final void undo(final T edit) throws UndoEditFailedException {
        // The listener is notified only when performUndo returns normally; an exception skips
        // notification.
        performUndo(edit);
        notifyListener(edit);
    }

    /**
     * Implementation for undoing the passed edit.
     *
     * @param edit An edit to be undone.
     *
     * @throws UndoEditFailedException In case the edit could not be undone.
     */
    protected abstract void performUndo(final T edit) throws UndoEditFailedException;

    /**
     * Re-applies a previously undone edit.
     *
     * @param edit An edit to be redone.
     *
     * @throws RedoEditFailedException When the edit wasn't applicable to the underlying data source.
     */
    public final void redo(final T edit) throws RedoEditFailedException {
        // Same ordering as undo: a failing performRedo leaves the listener untouched.
        performRedo(edit);
        notifyListener(edit);
    }

    /**
     * Implementation for re-applying the passed edit.
     *
     * @param edit An edit to be redone.
     *
     * @throws RedoEditFailedException In case the edit could not be redone.
     */
    protected abstract void performRedo(final T edit) throws RedoEditFailedException;

    private void notifyListener(final T edit) {
        if (listener == null) {
            return;
        }

        // Delivery is posted to the main thread, so undo and redo return before the listener runs,
        // whatever thread called them.
        Observable.just(listener)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(currentListener -> dispatchToListener(edit, currentListener));
    }

    @SuppressWarnings("unchecked") // Due to <? super T>.
    private void dispatchToListener(final Edit edit, final UndoRedoEdit.UndoExecutorListener undoExecutorListener) throws Exception {
        // Listener exceptions are logged and swallowed so they never reach the Rx error handler.
        try {
            undoExecutorListener.onEditApplied(this, edit);
        } catch (Exception exception) {
            PdfLog.e("PSPDFKit.UndoRedo", exception, "UndoExecutorListener listener threw unexpected exception");
        }
    }
}
