/*
 * Keeps six listener lists, for annotation selection, deselection, creation mode, creation
 * settings, editing mode and annotation updates, and forwards each event to its list in order.
 * Update events come from the current document's annotation provider. This object subscribes to
 * that provider only while the update list has at least one listener, and both the list's change
 * callback and setDocument rerun that check. Provider events raised on the main thread reach
 * listeners at once, while those from other threads are posted to a main-looper handler. The
 * notify and prepare methods check the thread before calling any listener, and clearListeners
 * empties every list and drops pending posted events.
 */
package com.pspdfkit.framework.views.document;

import android.os.Handler;
import android.os.Looper;

import com.pspdfkit.framework.ListenerList;
import com.pspdfkit.framework.ThreadUtils;

import java.util.Iterator;
import java.util.List;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import o.AnnotationListeners;
import o.SelectionContext;

public class AnnotationListenerDispatcher implements AnnotationListeners, AnnotationProvider.OnAnnotationUpdatedListener {

    /**
     * Bound to the main looper, so each posted dispatch runs on the main thread.
     */
    private final Handler handler;

    /**
     * Created with a change callback, so adding or removing a listener reruns the provider
     * registration check.
     */
    private final ListenerList<AnnotationProvider.OnAnnotationUpdatedListener> annotationUpdateListeners;

    private final ListenerList<AnnotationListeners.SelectedListener> selectionListeners;

    private final ListenerList<AnnotationListeners.DeselectedListener> deselectionListeners;

    private final ListenerList<AnnotationListeners.CreationModeListener> creationModeListeners;

    private final ListenerList<AnnotationListeners.CreationModeSettingsListener> creationSettingsListeners;

    private final ListenerList<AnnotationListeners.EditingModeListener> editingModeListeners;

    /**
     * Source of update events; while it is null, no provider registration takes place.
     */
    private PdfDocument document;

    public AnnotationListenerDispatcher() {
        this.selectionListeners = new ListenerList();
        this.deselectionListeners = new ListenerList();
        this.creationModeListeners = new ListenerList();
        this.creationSettingsListeners = new ListenerList();
        this.editingModeListeners = new ListenerList();
        this.handler = new Handler(Looper.getMainLooper());
        // The other lists are built without a callback; only this one affects provider
        // registration.
        this.annotationUpdateListeners = new ListenerList<>((listeners) -> {
            this.onUpdatedListenersChanged(listeners);
        });
    }

    /**
     * The list argument is ignored; the check reads the field directly.
     */
    private void onUpdatedListenersChanged(ListenerList listeners) {
        this.updateProviderRegistration();
    }

    // Registers with the document's annotation provider only while update listeners exist.
    private void updateProviderRegistration() {
        // Without a document the check does nothing, so listeners added earlier take effect only
        // once setDocument supplies one.
        if(this.document == null) {
            return;
        }

        // Deregisters when the last update listener is gone, so the provider stops calling this
        // object while nobody would receive the events.
        if(this.annotationUpdateListeners.isEmpty()) {
            this.document.getAnnotationProvider().removeOnAnnotationUpdatedListener(this);
        } else {
            this.document.getAnnotationProvider().addOnAnnotationUpdatedListener(this);
        }
    }

    public void setDocument(PdfDocument document) {
        // Only a different document is dropped; setting the same one again just reruns the
        // registration check. Passing null deregisters from the old document and leaves no
        // document.
        if(this.document != null && this.document != document) {
            this.document.getAnnotationProvider().removeOnAnnotationUpdatedListener(this);
        }

        this.document = document;
        // Runs after the field is set, so registration targets the new document.
        this.updateProviderRegistration();
    }

    @Override
    public void addOnAnnotationSelectedListener(AnnotationListeners.SelectedListener listener) {
        this.selectionListeners.add(listener);
    }

    @Override
    public void addOnAnnotationDeselectedListener(AnnotationListeners.DeselectedListener listener) {
        this.deselectionListeners.add(listener);
    }

    @Override
    public void addOnAnnotationCreationModeChangeListener(AnnotationListeners.CreationModeListener listener) {
        this.creationModeListeners.add(listener);
    }

    @Override
    public void addOnAnnotationCreationModeSettingsChangeListener(AnnotationListeners.CreationModeSettingsListener listener) {
        this.creationSettingsListeners.add(listener);
    }

    @Override
    public void addOnAnnotationEditingModeChangeListener(AnnotationListeners.EditingModeListener listener) {
        this.editingModeListeners.add(listener);
    }

    @Override
    public void addOnAnnotationUpdatedListener(AnnotationProvider.OnAnnotationUpdatedListener listener) {
        // Adding triggers the list's change callback, which may register this object with the
        // document's provider.
        this.annotationUpdateListeners.add(listener);
    }

    @Override
    public void onAnnotationCreated(Annotation annotation) {
        // On the main thread, listeners run synchronously on the calling thread. Otherwise the
        // event is posted to the main handler and runs later, in post order. The same split
        // applies to the other three update callbacks.
        if(ThreadUtils.isMainThread()) {
            // Listeners run in list order on the caller's stack, and an exception thrown by one
            // stops the rest.
            Iterator iterator = this.annotationUpdateListeners.iterator();

            while(iterator.hasNext()) {
                AnnotationProvider.OnAnnotationUpdatedListener listener = (AnnotationProvider.OnAnnotationUpdatedListener)iterator.next();
                listener.onAnnotationCreated(annotation);
            }
        } else {
            // The posted task reads the update list when it runs, so a listener removed before
            // then is not called, and one added before then is.
            this.handler.post(() -> {
                this.dispatchAnnotationCreated(annotation);
            });
        }

    }

    @Override
    public void onAnnotationUpdated(Annotation annotation) {
        if(ThreadUtils.isMainThread()) {
            Iterator iterator = this.annotationUpdateListeners.iterator();

            while(iterator.hasNext()) {
                AnnotationProvider.OnAnnotationUpdatedListener listener = (AnnotationProvider.OnAnnotationUpdatedListener)iterator.next();
                listener.onAnnotationUpdated(annotation);
            }
        } else {
            this.handler.post(() -> {
                this.dispatchAnnotationUpdated(annotation);
            });
        }

    }

    @Override
    public void onAnnotationRemoved(Annotation annotation) {
        if(ThreadUtils.isMainThread()) {
            Iterator iterator = this.annotationUpdateListeners.iterator();

            while(iterator.hasNext()) {
                AnnotationProvider.OnAnnotationUpdatedListener listener = (AnnotationProvider.OnAnnotationUpdatedListener)iterator.next();
                listener.onAnnotationRemoved(annotation);
            }
        } else {
            this.handler.post(() -> {
                this.dispatchAnnotationRemoved(annotation);
            });
        }

    }

    @Override
    public void onAnnotationZOrderChanged(int pageIndex, List<Annotation> oldOrder, List<Annotation> newOrder) {
        if(ThreadUtils.isMainThread()) {
            Iterator iterator = this.annotationUpdateListeners.iterator();

            while(iterator.hasNext()) {
                AnnotationProvider.OnAnnotationUpdatedListener listener = (AnnotationProvider.OnAnnotationUpdatedListener)iterator.next();
                listener.onAnnotationZOrderChanged(pageIndex, oldOrder, newOrder);
            }
        } else {
            this.handler.post(() -> {
                // The page index and both order lists are passed on as the same references the
                // provider gave.
                this.dispatchZOrderChanged(pageIndex, oldOrder, newOrder);
            });
        }

    }

    public void notifyAnnotationSelected(Annotation annotation, boolean selectedByTouch) {
        this.assertUiThread();
        // Unlike the update callbacks, these events are never posted from other threads; the
        // thread check comes before any listener is called.
        Iterator iterator = this.selectionListeners.iterator();

        while(iterator.hasNext()) {
            AnnotationListeners.SelectedListener listener = (AnnotationListeners.SelectedListener)iterator.next();
            listener.onAnnotationSelected(annotation, selectedByTouch);
        }

    }

    /**
     * Asks each selection listener in turn whether selection may proceed, and returns true only if
     * all agree; with no listeners it returns true. The first false ends the loop. With three
     * listeners where the second returns false, the third is never asked and the result is false.
     */
    public boolean prepareAnnotationSelection(SelectionContext controller, Annotation annotation, boolean selectedByTouch) {
        this.assertUiThread();
        Iterator iterator = this.selectionListeners.iterator();

        AnnotationListeners.SelectedListener listener;
        do {
            if(!iterator.hasNext()) {
                return true;
            }

            listener = (AnnotationListeners.SelectedListener)iterator.next();
        } while(listener.onPrepareAnnotationSelection(controller, annotation, selectedByTouch));

        return false;
    }

    /**
     * Deselection uses its own list, separate from the selection listeners.
     */
    public void notifyAnnotationDeselected(Annotation annotation, boolean deselectedByTouch) {
        this.assertUiThread();
        Iterator iterator = this.deselectionListeners.iterator();

        while(iterator.hasNext()) {
            AnnotationListeners.DeselectedListener listener = (AnnotationListeners.DeselectedListener)iterator.next();
            listener.onAnnotationDeselected(annotation, deselectedByTouch);
        }

    }

    /**
     * Enter, exit and change events share one list, so a listener registered for creation mode
     * changes receives all three.
     */
    public void notifyEnterCreationMode(AnnotationCreationController mode) {
        this.assertUiThread();
        Iterator iterator = this.creationModeListeners.iterator();

        while(iterator.hasNext()) {
            AnnotationListeners.CreationModeListener listener = (AnnotationListeners.CreationModeListener)iterator.next();
            listener.onEnterAnnotationCreationMode(mode);
        }

    }

    public void notifyExitCreationMode(AnnotationCreationController mode) {
        this.assertUiThread();
        Iterator iterator = this.creationModeListeners.iterator();

        while(iterator.hasNext()) {
            AnnotationListeners.CreationModeListener listener = (AnnotationListeners.CreationModeListener)iterator.next();
            listener.onExitAnnotationCreationMode(mode);
        }

    }

    public void notifyChangeCreationMode(AnnotationCreationController mode) {
        this.assertUiThread();
        Iterator iterator = this.creationModeListeners.iterator();

        while(iterator.hasNext()) {
            AnnotationListeners.CreationModeListener listener = (AnnotationListeners.CreationModeListener)iterator.next();
            listener.onChangeAnnotationCreationMode(mode);
        }

    }

    /**
     * Settings changes use their own list, separate from the creation mode enter, exit and change
     * events.
     */
    public void notifyCreationModeSettingsChange(AnnotationCreationController mode) {
        this.assertUiThread();
        Iterator iterator = this.creationSettingsListeners.iterator();

        while(iterator.hasNext()) {
            AnnotationListeners.CreationModeSettingsListener listener = (AnnotationListeners.CreationModeSettingsListener)iterator.next();
            listener.onAnnotationCreationModeSettingsChange(mode);
        }

    }

    /**
     * Same pattern as creation mode: one list receives the enter, exit and change events of the
     * editing mode.
     */
    public void notifyEnterEditingMode(AnnotationEditingController mode) {
        this.assertUiThread();
        Iterator iterator = this.editingModeListeners.iterator();

        while(iterator.hasNext()) {
            AnnotationListeners.EditingModeListener listener = (AnnotationListeners.EditingModeListener)iterator.next();
            listener.onEnterAnnotationEditingMode(mode);
        }

    }

    public void notifyExitEditingMode(AnnotationEditingController mode) {
        this.assertUiThread();
        Iterator iterator = this.editingModeListeners.iterator();

        while(iterator.hasNext()) {
            AnnotationListeners.EditingModeListener listener = (AnnotationListeners.EditingModeListener)iterator.next();
            listener.onExitAnnotationEditingMode(mode);
        }

    }

    public void notifyChangeEditingMode(AnnotationEditingController mode) {
        this.assertUiThread();
        Iterator iterator = this.editingModeListeners.iterator();

        while(iterator.hasNext()) {
            AnnotationListeners.EditingModeListener listener = (AnnotationListeners.EditingModeListener)iterator.next();
            listener.onChangeAnnotationEditingMode(mode);
        }

    }

    /**
     * Used by every notify method and by prepareAnnotationSelection; the message names the problem
     * when the check fails.
     */
    private void assertUiThread() {
        ThreadUtils.assertMainThread("Annotation listeners touched on non ui thread.");
    }

    /**
     * Runs on the main thread from a task posted by onAnnotationCreated; the three methods below
     * do the same for their callbacks.
     */
    private void dispatchAnnotationCreated(Annotation annotation) {
        Iterator iterator = this.annotationUpdateListeners.iterator();

        while(iterator.hasNext()) {
            AnnotationProvider.OnAnnotationUpdatedListener listener = (AnnotationProvider.OnAnnotationUpdatedListener)iterator.next();
            listener.onAnnotationCreated(annotation);
        }

    }

    private void dispatchAnnotationUpdated(Annotation annotation) {
        Iterator iterator = this.annotationUpdateListeners.iterator();

        while(iterator.hasNext()) {
            AnnotationProvider.OnAnnotationUpdatedListener listener = (AnnotationProvider.OnAnnotationUpdatedListener)iterator.next();
            listener.onAnnotationUpdated(annotation);
        }

    }

    private void dispatchAnnotationRemoved(Annotation annotation) {
        Iterator iterator = this.annotationUpdateListeners.iterator();

        while(iterator.hasNext()) {
            AnnotationProvider.OnAnnotationUpdatedListener listener = (AnnotationProvider.OnAnnotationUpdatedListener)iterator.next();
            listener.onAnnotationRemoved(annotation);
        }

    }

    private void dispatchZOrderChanged(int pageIndex, List oldOrder, List newOrder) {
        Iterator iterator = this.annotationUpdateListeners.iterator();

        while(iterator.hasNext()) {
            AnnotationProvider.OnAnnotationUpdatedListener listener = (AnnotationProvider.OnAnnotationUpdatedListener)iterator.next();
            listener.onAnnotationZOrderChanged(pageIndex, oldOrder, newOrder);
        }

    }

    @Override
    public void removeOnAnnotationSelectedListener(AnnotationListeners.SelectedListener listener) {
        this.selectionListeners.remove(listener);
    }

    @Override
    public void removeOnAnnotationDeselectedListener(AnnotationListeners.DeselectedListener listener) {
        this.deselectionListeners.remove(listener);
    }

    @Override
    public void removeOnAnnotationCreationModeChangeListener(AnnotationListeners.CreationModeListener listener) {
        this.creationModeListeners.remove(listener);
    }

    @Override
    public void removeOnAnnotationCreationModeSettingsChangeListener(AnnotationListeners.CreationModeSettingsListener listener) {
        this.creationSettingsListeners.remove(listener);
    }

    @Override
    public void removeOnAnnotationEditingModeChangeListener(AnnotationListeners.EditingModeListener listener) {
        this.editingModeListeners.remove(listener);
    }

    @Override
    public void removeOnAnnotationUpdatedListener(AnnotationProvider.OnAnnotationUpdatedListener listener) {
        // Removing the last update listener leads, through the change callback, to deregistration
        // from the provider.
        this.annotationUpdateListeners.remove(listener);
    }

    public void clearListeners() {
        this.annotationUpdateListeners.clear();
        this.creationModeListeners.clear();
        this.creationSettingsListeners.clear();
        this.editingModeListeners.clear();
        this.selectionListeners.clear();
        this.deselectionListeners.clear();
        // A null token removes every pending callback and message on the handler, so update events
        // posted but not yet run are dropped.
        this.handler.removeCallbacksAndMessages((Object)null);
    }
}
