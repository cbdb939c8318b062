/*
 * Decides, for one bound page, which annotations are shown live as views in an overlay layer and
 * which are attached to or detached from the page state, and keeps the overlay, the page state and
 * the rendered page in step. A caller binds a page state first, which starts an asynchronous load
 * of the page's annotations. Loaded, added, removed, refreshed and grouped annotations are each
 * judged by shouldDisplay. Changes then go through runRenderChain, an RxJava chain that waits for
 * the overlay, can invalidate the cached page and re-render, and ends by flushing the overlay's
 * pending annotations and calling the caller's callback. All subscriptions share one
 * CompositeDisposable, which recycle clears along with the rest of the state so the manager can be
 * reused.
 */
package com.pspdfkit.framework.views.page;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.AnnotationFilters;
import com.pspdfkit.framework.Recyclable;
import com.pspdfkit.framework.AnnotationUtils;
import com.pspdfkit.framework.AnnotationView;
import com.pspdfkit.framework.AnnotationViewsFactory;
import com.pspdfkit.framework.AnnotationViewManager;
import com.pspdfkit.framework.BackgroundView;
import com.pspdfkit.framework.PageEditorUtils;
import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.PageRenderer;
import com.pspdfkit.framework.ServiceRegistry;
import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable;
import io.reactivex.internal.operators.completable.CompletableDoFinally;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.CompletableEmitter;
import com.pspdfkit.annotations.Annotation;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;

/**
 * Reused across pages: bind attaches it to a page state, and recycle resets it for the next bind.
 */
public class PageAnnotationManager implements Recyclable
{
    private final PageLayout pageLayout;
    /**
     * Annotations of these types count as excluded in isExcluded. canEdit is false for them,
     * updateAnnotationState always keeps them attached, and reloadAnnotations always attaches
     * their whole type.
     */
    private final EnumSet<AnnotationType> supportedTypes;
    private final AnnotationViewsFactory viewFactory;
    /**
     * Overlay layer that holds the live annotation views; it is created once in the constructor
     * and added to the page layout on each bind.
     */
    final PageAnnotationLayer annotationOverlay;
    /**
     * Annotations registered through addAnnotation and not yet removed; membership also makes
     * isExcluded true, and addAnnotation rejects duplicates.
     */
    private final List<Annotation> pendingAnnotations = new ArrayList<>();
    /**
     * Views handed out by getOrCreateAnnotationView; each goes back to the view factory through
     * removeOverlay, either in detachAnnotationView or in recycle.
     */
    private List<AnnotationView> annotationViews = new ArrayList<>();
    /**
     * Types shown in the overlay; starts as AnnotationFilters.defaultVisibleTypes, and recycle
     * restores that set.
     */
    private final EnumSet<AnnotationType> visibleTypes;
    /**
     * Annotations registered per source; membership in any group makes an annotation displayable
     * in shouldDisplay even when its type is not visible. getAnnotationsForGroup creates the lists
     * lazily.
     */
    private final Map<AnnotationSource, List<Annotation>> annotationsBySource;
    /**
     * Annotations for which no view fit the memory budget; shouldDisplay returns false for every
     * entry, and getOrCreateAnnotationView moves an entry to the front when its view is requested.
     */
    private final List<Annotation> recentAnnotations;
    /**
     * Holds all subscriptions of this manager; cleared when the page is recycled.
     */
    private final CompositeDisposable disposables;
    /**
     * Set by show and by attachAnnotation; several calls pass it, or its negation, as a replace or
     * resetLayout flag.
     */
    private boolean overlayVisible;
    /**
     * Set when addAnnotation or removeAnnotation changes the page state directly; while it is set,
     * updateAnnotationViews asks for a layout reset for any annotation that is not displayed. A
     * layout-resetting render chain clears it when the chain ends or is disposed, and recycle
     * clears it too.
     */
    private boolean dirty;
    private PageRefreshListener renderer;
    /**
     * Subscription of the load started by reloadAnnotations; refreshAnnotation reads it to tell
     * whether a load is still running.
     */
    private Disposable loadDisposable;
    /**
     * The running 100 ms flush timer started by refreshAnnotation; each qualifying refresh
     * disposes it and starts a new one.
     */
    private Disposable pendingDisposable;
    /**
     * Annotations waiting for the delayed flush; an entry leaves only when the render chain of a
     * flush that copied it completes.
     */
    private final List<Annotation> pendingRemovals;
    /**
     * Set by bind; getPageState throws until then.
     */
    private PageLayout.State pageState;

    /**
     * Looks in the overlay first, then among the handed-out views, matching the annotation by
     * identity rather than equals; returns null if neither holds a view for it.
     */
    public AnnotationView getAnnotationView(Annotation annotation)
    {
        AnnotationView view = this.annotationOverlay.findAnnotationView(annotation);
        AnnotationView result;
        if (view != null) {
            result = view;
        } else {
            Iterator<AnnotationView> iterator = this.annotationViews.iterator();

            AnnotationView annotationView;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                annotationView = iterator.next();
            } while(annotation != annotationView.getAnnotation());

            result = annotationView;
        }

        return result;
    }

    /**
     * Prefers the view the overlay already holds for this annotation and detaches it from the
     * overlay. A missing or non-reusable view is replaced by a new platform-rendered one, and a
     * non-reusable old view is first returned to the factory. The result is tracked in
     * annotationViews exactly once.
     */
    AnnotationView getOrCreateAnnotationView(Annotation annotation)
    {
        AnnotationView overlay = this.annotationOverlay.detachAnnotationView(annotation);
        if (overlay == null || !overlay.isReusable()) {
            if (overlay != null) {
                this.detachAnnotationView(overlay);
            }

            overlay = this.viewFactory.createOverlay(annotation, AnnotationOverlayRenderStrategy.Strategy.PLATFORM_RENDERING);
        }

        if (!this.annotationViews.contains(overlay)) {
            this.annotationViews.add(overlay);
        }

        // Moving the entry to index 0 makes detachAnnotationView consider it first when it looks
        // for a recent annotation that now fits the memory budget.
        if (this.recentAnnotations.contains(annotation)) {
            this.recentAnnotations.remove(annotation);
            this.recentAnnotations.add(0, annotation);
        }

        return overlay;
    }

    /**
     * Raises the annotations' overlay views to the front, then renders them with native rendering
     * on. Single.just emits synchronously on subscribe, so bringToFront has already run when
     * updateAnnotationViews starts.
     */
    public void subscribeAnnotations(List annotations) {
        Single single = Single.just(annotations);
        Consumer<? super List<Annotation>> consumer = this.createBringToFrontConsumer();
        ObjectHelper.requireNonNull(consumer, "onSuccess is null");
        // Does the same as single.doOnSuccess(consumer) with the Single assembly hook applied; the
        // subscription is kept so recycle can cancel it.
        Single withConsumer = new SingleDoOnSuccess<>(single, consumer);
        Function hook = RxJavaPlugins.getOnSingleAssembly();
        this.disposables.add((hook != null ? RxJavaPlugins.onAssembly(withConsumer) : withConsumer)
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));
        // Because replace is false, no annotation is hidden from the overlay during this render.
        this.updateAnnotationViews(annotations, false, true, true, null);
    }

    /**
     * Replaces the USER group with the filtered list. List.equals compares elements in order, so
     * the same annotations in a different order still cause a full remove-and-add.
     */
    public void setUserAnnotations(List<Annotation> annotations, boolean refresh) {
        List<Annotation> userAnnotations = this.getAnnotationsForGroup(PageAnnotationManager.AnnotationSource.USER);
        annotations = AnnotationFilters.filterAnnotations(annotations);
        if (!userAnnotations.equals(annotations)) {
            if (!userAnnotations.isEmpty()) {
                // Passing the group list itself sends removeAnnotationsFromGroup down its
                // copy-then-clear branch, so the list is never changed while it is being iterated.
                this.removeAnnotationsFromGroup(PageAnnotationManager.AnnotationSource.USER, userAnnotations, false, null);
            }
            // Refresh is false here, so adding does not render on its own; when requested, a
            // single render for the whole change runs below.
            this.addAnnotationsToGroup(PageAnnotationManager.AnnotationSource.USER, annotations, !this.overlayVisible, false, null);
            if (refresh) {
                this.runRenderChain(this.overlayVisible, false, true, null);
            }

        }
    }

    /**
     * The types are normalized before the comparison, so a set that normalizes to the current one
     * triggers no reload.
     */
    public void setVisibleTypes(EnumSet<AnnotationType> types)
    {
        EnumSet<AnnotationType> normalizedTypes = AnnotationFilters.normalizeTypes(types);
        if (!this.visibleTypes.equals(normalizedTypes)) {
            this.visibleTypes.clear();
            this.visibleTypes.addAll(normalizedTypes);
            this.reloadAnnotations();
        }

    }

    /**
     * Cancels any running load, recomputes which types the page state renders, then starts a new
     * load whose results go to onAnnotationsLoaded.
     */
    private final void reloadAnnotations() {
        Disposable disposable = this.loadDisposable;
        // CompositeDisposable.delete removes without disposing, hence the explicit dispose; a
        // subscription that recycle already cleared from the composite is not disposed a second
        // time.
        if (disposable != null && this.disposables.delete(disposable)) {
            disposable.dispose();
        }

        // Collects the types of the recent annotations; a type in this set is detached below
        // unless it is supported.
        EnumSet<AnnotationType> allowedTypes = EnumSet.noneOf(AnnotationType.class);

        Annotation annotation;
        for(Iterator<Annotation> iterator = this.recentAnnotations.iterator(); iterator.hasNext(); allowedTypes.add(annotation.getType())) {
            annotation = iterator.next();
        }

        PageLayout.State pageState = this.getPageState();
        Iterator<AnnotationType> typeIterator = EnumSet.allOf(AnnotationType.class).iterator();

        while(typeIterator.hasNext()) {
            AnnotationType type = typeIterator.next();
            // A type is attached when it is supported, or when it is visible and no recent
            // annotation has it; otherwise it is detached. Example: a visible, unsupported type is
            // attached, but once one of its annotations is on the recent list the same type is
            // detached.
            if (!this.supportedTypes.contains(type) && (!this.isTypeVisible(type) || allowedTypes.contains(type))) {
                pageState.detachType(type);
            } else {
                pageState.attachType(type);
            }
        }

        // Emissions are observed on the main thread, so onAnnotationsLoaded runs there; an error
        // ends the stream with no items, which leaves the current state unchanged.
        disposable = this.loadDisposable = this.loadAnnotationsAsync().doOnNext(this.createLoadConsumer()).subscribe();
        this.disposables.add(disposable);
    }

    /**
     * Handles a change to one annotation: it is ignored for other pages, passed to the page editor
     * while being edited there, queued for a delayed flush when it is displayable, and otherwise
     * only triggers a page rendering refresh.
     */
    void refreshAnnotation(Annotation annotation) {
        // Returns early unless the value read from the annotation's properties equals the bound
        // page index; getPageState throws if no page is bound yet.
        if (annotation.properties.a(1, Integer.MIN_VALUE).intValue() != this.getPageState().getPageIndex()) {
            return;
        }

        // Only an annotation that is both open in the page editor and handled by it goes to the
        // editor, and nothing else here runs for it.
        if (this.pageLayout.getPageEditor().getEditedAnnotations().contains(annotation) && PageEditorUtils.isHandledByEditor(annotation)) {
            this.pageLayout.getPageEditor().updateAnnotation(annotation);
            return;
        }

        if (this.shouldDisplay(annotation)) {
            Disposable disposable = this.loadDisposable;
            if (disposable != null && !disposable.isDisposed()) {
                // Annotations are still being loaded, so start loading them again.
                this.reloadAnnotations();
                return;
            }

            // The annotation is attached to the page state whether or not the overlay later
            // reports that it showed it.
            if (!this.getPageState().isAttached(annotation)) {
                this.getPageState().attach(annotation);
            }

            // The annotation is queued only when the overlay reports that it showed it. Each call
            // disposes the previous timer, so refreshes closer than 100 ms apart share one flush:
            // refreshes at 0, 40 and 80 ms lead to a single flush at about 180 ms.
            if (this.annotationOverlay.showAnnotation(annotation, false)) {
                this.pendingRemovals.add(annotation);
                MiscUtils.disposeAndRun(this.pendingDisposable);
                this.pendingDisposable = null;

                // Flush the collected annotations after a short delay, restarting it on every further change.
                Completable timer = Completable.timer(100L, TimeUnit.MILLISECONDS);
                // Builds the same chain as timer.subscribeOn(computation).observeOn(mainThread),
                // applying the Completable assembly hook at each step as those operators would, so
                // flushPendingRemovals runs on the main thread.
                Scheduler timerScheduler = Schedulers.computation();
                ObjectHelper.requireNonNull(timerScheduler, "scheduler is null");
                Completable subscribedTimer = new CompletableSubscribeOn(timer, timerScheduler);
                Function subscribeHook = RxJavaPlugins.getOnCompletableAssembly();
                Completable delayed = subscribeHook != null
                        ? RxJavaPlugins.onAssembly(subscribedTimer) : subscribedTimer;
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                Completable observedTimer = new CompletableObserveOn(delayed, mainScheduler);
                Function observeHook = RxJavaPlugins.getOnCompletableAssembly();
                Completable flushTimer = observeHook != null
                        ? RxJavaPlugins.onAssembly(observedTimer) : observedTimer;
                // Stored as pendingDisposable for the next restart and also in disposables, so
                // recycle cancels a flush that is still pending.
                Disposable flushDisposable = this.pendingDisposable = flushTimer.subscribe(() -> this.flushPendingRemovals());
                this.disposables.add(flushDisposable);
            }
        } else {
            // A non-displayable annotation only triggers a page rendering refresh, with no
            // completion callback.
            this.pageLayout.refreshRendering(null);
        }
    }

    /**
     * Registers an annotation once. A displayable one goes to the overlay as pending, to be
     * flushed when the next render chain completes. Any other is attached to the page state and
     * marks the manager dirty.
     */
    public void addAnnotation(Annotation annotation) {
        if (!this.pendingAnnotations.contains(annotation)) {
            this.pendingAnnotations.add(annotation);
            if (this.shouldDisplay(annotation)) {
                this.annotationOverlay.addPendingAnnotation(annotation);
            } else {
                this.getPageState().attach(annotation);
                this.dirty = true;
            }

        }
    }

    /**
     * Adds each annotation, then runs one render pass over the whole list with native rendering
     * off and an annotations-only refresh; callback runs after the overlay's pending annotations
     * are flushed.
     */
    public void addAnnotationsAndRefresh(List<? extends Annotation> annotations, AnnotationCallback callback) {
        Iterator<? extends Annotation> iterator = annotations.iterator();

        while(iterator.hasNext()) {
            Annotation annotation = iterator.next();
            this.addAnnotation(annotation);
        }

        this.updateAnnotationViews(annotations, false, false, true, callback);
    }

    /**
     * Takes the annotation out of the INTERNAL group. Callback is reached only if the annotation
     * stops being displayable as a result, because only then does a render run.
     */
    public void addInternalAnnotationWithCallback(Annotation annotation,
        AnnotationCallback callback) {
        this.removeAnnotationsFromGroup(PageAnnotationManager.AnnotationSource.INTERNAL, Collections.singletonList(annotation), true, callback);
    }

    /**
     * Puts the annotation in the INTERNAL group, which makes it displayable even if its type is
     * hidden. Hide sets both flags: hide true passes replace false and asks for a render, while
     * hide false passes replace true with no render.
     */
    public void addInternalAnnotation(Annotation annotation, boolean hide,
        AnnotationCallback annotationCallback) {
        this.addAnnotationsToGroup(PageAnnotationManager.AnnotationSource.INTERNAL, Collections.singletonList(annotation), !hide, hide, annotationCallback);
    }

    /**
     * Mirrors addAnnotation: unknown annotations are ignored, a displayable one leaves the
     * overlay, and any other is detached from the page state and marks the manager dirty.
     */
    public void removeAnnotation(Annotation annotation) {
        if (this.pendingAnnotations.contains(annotation)) {
            this.pendingAnnotations.remove(annotation);
            if (this.shouldDisplay(annotation)) {
                this.annotationOverlay.removeAnnotation(annotation);
            } else {
                this.getPageState().detach(annotation);
                this.dirty = true;
            }
        }
    }

    /**
     * Removes each annotation, then runs one annotations-only render pass over the whole list;
     * callback runs when it completes.
     */
    public void removeAnnotationsAndRefresh(List<? extends Annotation> annotations,
        AnnotationCallback callback) {
        Iterator<? extends Annotation> iterator = annotations.iterator();

        while(iterator.hasNext()) {
            Annotation annotation = iterator.next();
            this.removeAnnotation(annotation);
        }

        this.updateAnnotationViews(annotations, false, false, true, callback);
    }

    /**
     * shouldDisplay is checked before each item joins the group, so hiddenList holds the new items
     * that were not displayable under the old membership. Those items are attached to the page
     * state and removed from the overlay. Items already in the group are skipped, passing the
     * group list itself does nothing, and callback is used only when there is a hidden item and
     * refresh is true.
     */
    private final void addAnnotationsToGroup(PageAnnotationManager.AnnotationSource source, List<? extends Annotation> annotations, boolean replace, boolean refresh, PageAnnotationManager.AnnotationCallback callback) {
        List<Annotation> groupList = this.getAnnotationsForGroup(source);
        if (groupList != annotations) {
            List<Annotation> hiddenList = new ArrayList<>();
            Iterator<? extends Annotation> iterator = annotations.iterator();

            while(iterator.hasNext()) {
                Annotation item = iterator.next();
                if (!groupList.contains(item)) {
                    if (!this.shouldDisplay(item)) {
                        hiddenList.add(item);
                    }

                    groupList.add(item);
                }
            }

            if (!hiddenList.isEmpty()) {
                Iterator<Annotation> hiddenIterator = hiddenList.iterator();

                while(hiddenIterator.hasNext()) {
                    Annotation item = hiddenIterator.next();
                    this.getPageState().attach(item);
                }

                this.annotationOverlay.removeAnnotations(hiddenList, replace);
                if (refresh) {
                    // The layout is reset only while the overlay has not yet been shown.
                    this.runRenderChain(!this.overlayVisible, false, true, callback);
                }
            }

        }
    }

    /**
     * Wraps onAnnotationsLoaded as the consumer for the load stream's doOnNext.
     */
    private final Consumer<? super List<Annotation>> createLoadConsumer()
    {
        return annotations -> this.onAnnotationsLoaded(annotations);
    }

    /**
     * Syncs page-state attachment for every loaded annotation, then compares the displayable
     * subset with the overlay's current list. Example: with the overlay holding [A, B], a load of
     * [A, B, C] where C is hidden gives [A, B], so readiness is reported at once. A load of [A]
     * gives a shorter list, so the overlay contents are replaced and readiness is reported only
     * after the render chain completes.
     */
    private void onAnnotationsLoaded(List annotations) throws Exception {
        for (Annotation annotation : (List<Annotation>) annotations) {
            this.updateAnnotationState(annotation);
        }

        List<Annotation> currentAnnotations = this.annotationOverlay.getAnnotations();
        List<Annotation> updatedAnnotations = new ArrayList<>();
        boolean changed = false;

        for (Annotation annotation : (List<Annotation>) annotations) {
            if (this.shouldDisplay(annotation)) {
                updatedAnnotations.add(annotation);
                // contains catches any new annotation, and the size check below catches removals.
                changed |= !currentAnnotations.contains(annotation);
            }
        }

        if (!changed && updatedAnnotations.size() == currentAnnotations.size()) {
            this.pageLayout.onAnnotationOverlayReady();
        } else {
            boolean overlayVisible = this.overlayVisible;
            // The overlay's replace flag is on while the overlay has not been shown, and the
            // render resets the layout only once it has been.
            this.annotationOverlay.replaceAnnotations(updatedAnnotations, !overlayVisible);
            this.runRenderChain(this.overlayVisible, false, true, new PageAnnotationManager.AnnotationCallback() {
                public final void onComplete() {
                    PageAnnotationManager.this.pageLayout.onAnnotationOverlayReady();
                }
            });
        }
    }

    /**
     * Wraps bringToFront as a doOnSuccess or doOnNext consumer.
     */
    private final Consumer<? super List<Annotation>> createBringToFrontConsumer()
    {
        return annotations -> this.bringToFront(annotations);
    }

    /**
     * Raises the overlay view of each displayable annotation to the top of its parent's child
     * order; background views are never moved.
     */
    private void bringToFront(List annotations) throws Exception {
        for (Annotation annotation : (List<Annotation>) annotations) {
            if (this.shouldDisplay(annotation)) {
                AnnotationView annotationView = this.annotationOverlay.findAnnotationView(annotation);
                if (annotationView != null && !(annotationView instanceof BackgroundView)) {
                    annotationView.getView().bringToFront();
                }
            }
        }
    }

    /**
     * After this call, setUserAnnotations, addAnnotationsToGroup and onAnnotationsLoaded flip the
     * replace and resetLayout flags they derive from overlayVisible.
     */
    void show() {
        this.overlayVisible = true;
        this.annotationOverlay.setVisibility(View.VISIBLE);
        this.annotationOverlay.requestLayout();
    }

    /**
     * The checks run in this order. A recent annotation is never displayed, and neither is one
     * with zero width or height or one matching AnnotationUtils.isAutoCadShxText. One of a visible
     * type always is, and any other only if some source group holds it. Example: a 20 by 10
     * annotation of a hidden type is displayed only while it is in the USER or INTERNAL group.
     */
    public boolean shouldDisplay(Annotation annotation)
    {
        if (this.recentAnnotations.contains(annotation)) {
            return false;
        } else {
            RectF boundingBox = annotation.getBoundingBox((RectF)null);
            if (boundingBox.width() != 0.0F && boundingBox.height() != 0.0F) {
                if (AnnotationUtils.isAutoCadShxText(annotation)) {
                    return false;
                } else if (this.isTypeVisible(annotation.getType())) {
                    return true;
                } else {
                    Iterator<List<Annotation>> iterator = this.annotationsBySource.values().iterator();

                    while(iterator.hasNext()) {
                        List<Annotation> list = iterator.next();
                        if (list != null && list.contains(annotation)) {
                            return true;
                        }
                    }

                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Editable means not excluded (a supported type or a pending annotation) and visible according
     * to AnnotationUtils.isVisible.
     */
    public boolean canEdit(Annotation annotation)
    {
        return !this.isExcluded(annotation) && AnnotationUtils.isVisible(annotation);
    }

    private final boolean isExcluded(Annotation annotation) {
        return this.supportedTypes.contains(annotation.getType()) || this.pendingAnnotations.contains(annotation);
    }

    /**
     * Streams this page's annotations from the bound document's provider. An error ends the stream
     * with no items, and items arrive on the main thread. It throws IllegalStateException before
     * bind because it reads the page state while assembling.
     */
    private Observable<List<Annotation>> loadAnnotationsAsync()
    {
        return this.getPageState().getDocument().getAnnotationProvider().getAnnotationsAsync(this.getPageState().getPageIndex()).onErrorResumeNext(Observable.empty()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Gives the overlay back the annotations that updateAnnotationViews hid for the render, then
     * calls the caller's callback.
     */
    private final void showAnnotationsThen(List annotations, PageAnnotationManager.AnnotationCallback callback) {
        this.annotationOverlay.addAnnotations(annotations, true);
        if (callback != null) {
            callback.onComplete();
        }

    }

    /**
     * Returns a view to the factory and stops tracking it; the freed memory may let a recent
     * annotation leave the recent list.
     */
    void detachAnnotationView(AnnotationView view)
    {
        this.viewFactory.removeOverlay(view);
        this.annotationViews.remove(view);
        if (!this.recentAnnotations.isEmpty()) {
            Iterator<Annotation> iterator = this.recentAnnotations.iterator();

            Annotation annotation;
            while(true) {
                if (iterator.hasNext()) {
                    annotation = iterator.next();
                    // Picks the first recent annotation, in list order, that now fits the memory
                    // budget; viewFactory must be an AnnotationViewManager here or the cast throws
                    // ClassCastException.
                    if (!((AnnotationViewManager) this.viewFactory).hasMemoryBudget(annotation)) {
                        continue;
                    }
                    break;
                }

                annotation = null;
                break;
            }

            // Once off the recent list the annotation can be displayable again, so it is removed
            // from the overlay and its page state is synced again; a layout-resetting render runs
            // only if that sync changed something.
            if (annotation != null && !this.shouldDisplay(annotation) && this.recentAnnotations.contains(annotation)) {
                this.recentAnnotations.remove(annotation);
                this.annotationOverlay.removeAnnotations(Collections.singletonList(annotation), false);
                if (this.updateAnnotationState(annotation)) {
                    this.runRenderChain(true, false, true, null);
                }
            }
        }
    }

    /**
     * Returns a view from the manager when the memory budget allows. Otherwise a displayable
     * annotation goes on the recent list, which makes shouldDisplay false for it, and null is
     * returned. For a visible type the overlay is forced visible and everything reloads, so its
     * type is detached unless supported. For any other type the annotation goes to the overlay and
     * its state is synced, with a render only on change.
     */
    AnnotationView attachAnnotation(Annotation annotation)
    {
        if (((AnnotationViewManager) this.viewFactory).hasMemoryBudget(annotation)) {
            return ((AnnotationViewManager) this.viewFactory).getAnnotationView(annotation);
        } else {
            if (this.shouldDisplay(annotation)) {
                if (!this.recentAnnotations.contains(annotation)) {
                    this.recentAnnotations.add(annotation);
                }

                if (this.visibleTypes.contains(annotation.getType())) {
                    this.overlayVisible = true;
                    this.reloadAnnotations();
                } else {
                    this.annotationOverlay.addAnnotations(Collections.singletonList(annotation), false);
                    if (this.updateAnnotationState(annotation)) {
                        this.runRenderChain(true, false, true, null);
                    }
                }
            }

            return null;
        }
    }

    /**
     * Returns the stored list for the source, creating and storing an empty one on first use, so
     * callers' changes to it change the group.
     */
    private final List<Annotation> getAnnotationsForGroup(PageAnnotationManager.AnnotationSource source) {
        List<Annotation> groupList = this.annotationsBySource.get(source);
        if (groupList == null) {
            groupList = new ArrayList<>();
            this.annotationsBySource.put(source, groupList);
        }

        return groupList;
    }

    /**
     * A non-excluded annotation that is not displayed must be detached from the page state, and an
     * excluded or displayed one must be attached. Returns true only if this call attached or
     * detached something, which callers use to decide whether to render.
     */
    private final boolean updateAnnotationState(Annotation annotation) {
        PageLayout.State state = this.getPageState();
        if (!this.isExcluded(annotation) && !this.shouldDisplay(annotation)) {
            if (state.isAttached(annotation)) {
                state.detach(annotation);
                return true;
            }
        } else if (!state.isAttached(annotation)) {
            state.attach(annotation);
            return true;
        }

        return false;
    }


    /**
     * Items that are not displayable after leaving the group are detached from the page state and
     * added to the overlay; a layout-resetting render, and with it callback, runs only when
     * replace is set and such an item exists. Items not in the group are ignored.
     */
    private final void removeAnnotationsFromGroup(PageAnnotationManager.AnnotationSource source,
        List<? extends Annotation> annotations, boolean replace, PageAnnotationManager.AnnotationCallback callback) {
        List<Annotation> groupList = this.getAnnotationsForGroup(source);
        List<Annotation> hiddenList = new ArrayList<>();
        // When given the group list itself, the method works on a copy and clears the group first,
        // because removing from the list being iterated would throw
        // ConcurrentModificationException.
        if (groupList == annotations) {
            List<Annotation> toRemove = new ArrayList<>(groupList);
            groupList.clear();
            Iterator<Annotation> iterator = toRemove.iterator();

            while(iterator.hasNext()) {
                Annotation item = iterator.next();
                if (!this.shouldDisplay(item)) {
                    hiddenList.add(item);
                }
            }
        } else {
            Iterator<? extends Annotation> iterator = annotations.iterator();

            while(iterator.hasNext()) {
                Annotation item = iterator.next();
                if (groupList.contains(item)) {
                    groupList.remove(item);
                    if (!this.shouldDisplay(item)) {
                        hiddenList.add(item);
                    }
                }
            }
        }

        if (!hiddenList.isEmpty()) {
            Iterator<Annotation> hiddenIterator = hiddenList.iterator();

            while(hiddenIterator.hasNext()) {
                Annotation item = hiddenIterator.next();
                this.getPageState().detach(item);
            }

            this.annotationOverlay.addAnnotations(hiddenList, false);
            if (replace) {
                this.runRenderChain(true, false, true, callback);
            }
        }

    }

    /**
     * Render pass used by the delayed flush: no replace, no native rendering, and an
     * annotations-only refresh.
     */
    private final void applyAnnotations(List annotations, PageAnnotationManager.AnnotationCallback callback) {
        this.updateAnnotationViews(annotations, false, false, true, callback);
    }

    /**
     * Form of detachAnnotationView that declares Exception, so it can serve as an RxJava Action.
     */
    private void removeAnnotationView(AnnotationView view) throws Exception {
        this.detachAnnotationView(view);
    }

    /**
     * The flushed entries are removed from pendingRemovals only after the render completes.
     */
    private final void flushPendingRemovals() {
        // Copying keeps refreshes that arrive during the render queued: only the copied entries
        // are removed in the callback, each by its first occurrence.
        final List<Annotation> flushed = new ArrayList<>(this.pendingRemovals);
        this.applyAnnotations(flushed, new PageAnnotationManager.AnnotationCallback() {
            public final void onComplete() {
                for (Annotation flushedAnnotation : flushed) {
                    PageAnnotationManager.this.pendingRemovals.remove(flushedAnnotation);
                }
            }
        });
    }

    boolean isTypeVisible(AnnotationType type) {
        return this.visibleTypes.contains(type);
    }

    /**
     * Full refresh: replace as given, native rendering on, and a page refresh that is not
     * annotations-only.
     */
    public void refreshAnnotations(List<? extends Annotation> annotations, boolean replace, PageAnnotationManager.AnnotationCallback callback) {
        this.updateAnnotationViews(annotations, replace, true, false, callback);
    }

    /**
     * Scans the annotations once to derive the render flags, then runs one render chain.
     * RenderDocument becomes true if renderNatively is set and any annotation with a document and
     * native object has a type outside PageRenderer.fileAnnotationTypes. ResetLayout becomes true
     * if any non-displayed annotation is editable or the manager is dirty.
     */
    private final void updateAnnotationViews(List<? extends Annotation> annotations, boolean replace, boolean renderNatively, boolean renderAnnotationsOnly, PageAnnotationManager.AnnotationCallback callback) {
        // Only replace mode fills hiddenList, so it is presized only then.
        int hiddenListCapacity = replace ? annotations.size() : 0;
        ArrayList<Annotation> hiddenList = new ArrayList<>(hiddenListCapacity);
        boolean renderDocument = false;
        boolean resetLayout = false;
        Iterator<? extends Annotation> iterator = annotations.iterator();

        while(iterator.hasNext()) {
            Annotation annotation = iterator.next();
            // Each annotation is synchronized with its native object before any of the checks
            // below.
            annotation.nativeHolder.synchronizeToNativeObjectIfAttached();
            if (renderNatively && !PageRenderer.fileAnnotationTypes.contains(annotation.getType())
                    && annotation.internalDocument != null
                    && annotation.nativeHolder.getNativeAnnotation() != null) {
                renderDocument = true;
            }

            boolean shouldDisplay = this.shouldDisplay(annotation);
            boolean isEditable = !shouldDisplay && (this.dirty || this.canEdit(annotation));
            // In replace mode, renderable annotations that are not displayed leave the overlay for
            // the render and come back afterwards through showAnnotationsThen. Example: replace
            // with [A, B] where A is displayed and B is not but is renderable gives hiddenList
            // [B]; B leaves the overlay now and returns before callback runs.
            if (replace && !shouldDisplay && AnnotationFilters.isRenderable(annotation)) {
                hiddenList.add(annotation);
            }
            resetLayout |= isEditable;
        }

        if (!hiddenList.isEmpty()) {
            this.annotationOverlay.removeAnnotations(hiddenList, true);
        }

        // The wrapper captures the original callback, so the caller hears of completion only after
        // the hidden annotations are back in the overlay.
        PageAnnotationManager.AnnotationCallback finalCallback = callback;
        if (!hiddenList.isEmpty()) {
            finalCallback = new PageAnnotationManager.AnnotationCallback() {
                public final void onComplete() {
                    PageAnnotationManager.this.showAnnotationsThen(hiddenList, callback);
                }
            };
        }

        this.runRenderChain(resetLayout, renderDocument, renderAnnotationsOnly, finalCallback);
    }

    /**
     * Always starts by waiting on the overlay's annotation state. With resetLayout or
     * renderDocument it then invalidates the cached page on the image loader's scheduler, returns
     * to the main thread and tells the renderer the page changed when renderDocument is set. With
     * resetLayout it then refreshes the page rendering and clears dirty when the chain ends. On
     * completion runCompletion flushes the overlay and calls callback.
     */
    private final void runRenderChain(boolean resetLayout, boolean renderDocument, boolean renderAnnotationsOnly, PageAnnotationManager.AnnotationCallback callback) {
        Completable overlayReady = this.annotationOverlay.getAnnotationState();
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        // Builds subscribeOn(mainThread) by hand, applying the assembly hook as the operator
        // would; the same pattern repeats for every step below.
        Completable chain = new CompletableSubscribeOn(overlayReady, mainScheduler);
        Function hook = RxJavaPlugins.getOnCompletableAssembly();
        if (hook != null) {
            chain = RxJavaPlugins.onAssembly(chain);
        }

        if (resetLayout || renderDocument) {
            Scheduler overlayScheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(overlayScheduler, "scheduler is null");
            Completable overlayChain = new CompletableSubscribeOn(chain, overlayScheduler);
            Function overlayHook = RxJavaPlugins.getOnCompletableAssembly();
            if (overlayHook != null) {
                overlayChain = RxJavaPlugins.onAssembly(overlayChain);
            }

            // Invalidate the cached page bitmap in the background, then continue on the main thread.
            Completable invalidatePage = ServiceRegistry.getPageCache()
                    .invalidatePageAsync(this.getPageState().getDocument(), this.getPageState().getPageIndex());
            Scheduler cacheScheduler = ServiceRegistry.getImageLoader().getScheduler();
            ObjectHelper.requireNonNull(cacheScheduler, "scheduler is null");
            Completable subscribedInvalidation = new CompletableSubscribeOn(invalidatePage, cacheScheduler);
            Function invalidationHook = RxJavaPlugins.getOnCompletableAssembly();
            Completable invalidation = invalidationHook != null
                    ? RxJavaPlugins.onAssembly(subscribedInvalidation) : subscribedInvalidation;
            Scheduler resultScheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(resultScheduler, "scheduler is null");
            Completable observedInvalidation = new CompletableObserveOn(invalidation, resultScheduler);
            Function observeHook = RxJavaPlugins.getOnCompletableAssembly();
            if (observeHook != null) {
                observedInvalidation = RxJavaPlugins.onAssembly(observedInvalidation);
            }
            ObjectHelper.requireNonNull(observedInvalidation, "next is null");
            // With andThen, the invalidation is subscribed only after the earlier chain completes,
            // so the cache is cleared after the overlay is ready.
            Completable combined = new CompletableAndThenCompletable(overlayChain, observedInvalidation);
            Function combinedHook = RxJavaPlugins.getOnCompletableAssembly();
            Completable combinedChain = combinedHook != null
                    ? RxJavaPlugins.onAssembly(combined) : combined;
            // notifyPageChanged does nothing when only resetLayout led into this block.
            Completable pageChanged = Completable.fromAction(() -> this.notifyPageChanged(renderDocument));
            ObjectHelper.requireNonNull(pageChanged, "next is null");
            chain = new CompletableAndThenCompletable(combinedChain, pageChanged);
            Function pageChangedHook = RxJavaPlugins.getOnCompletableAssembly();
            if (pageChangedHook != null) {
                chain = RxJavaPlugins.onAssembly(chain);
            }
        }

        if (resetLayout) {
            // This step completes only when refreshPageRendering signals the emitter, which may
            // wait for the page view to finish rendering.
            Completable refresh = Completable.create(cb -> this.refreshPageRendering(renderAnnotationsOnly, cb));
            ObjectHelper.requireNonNull(refresh, "next is null");
            Completable refreshChain = new CompletableAndThenCompletable(chain, refresh);
            Function refreshHook = RxJavaPlugins.getOnCompletableAssembly();
            Completable hookedRefreshChain = refreshHook != null
                    ? RxJavaPlugins.onAssembly(refreshChain) : refreshChain;
            Action resetDirtyAction = () -> this.resetDirty();
            ObjectHelper.requireNonNull(resetDirtyAction, "onFinally is null");
            // doFinally resets dirty on completion, on error and on disposal alike.
            chain = new CompletableDoFinally(hookedRefreshChain, resetDirtyAction);
            Function finallyHook = RxJavaPlugins.getOnCompletableAssembly();
            if (finallyHook != null) {
                chain = RxJavaPlugins.onAssembly(chain);
            }
        }

        // Only a completion handler is given, so callback runs only on success; the subscription
        // is kept so recycle cancels an unfinished chain, and callback then never runs.
        this.disposables.add(chain.subscribe(() -> this.runCompletion(callback)));
    }

    /**
     * Completes the refresh step when the requested rendering reports back; the page view and
     * quality are not used.
     */
    private static void completeRenderPending(CompletableEmitter cb, PageView pageView, PageView.RenderQuality quality) {
        cb.onComplete();
    }

    /**
     * Notifies the renderer only when the document itself was rendered natively for this change.
     */
    private final void notifyPageChanged(boolean dirtyRendering) throws Exception{
        if (dirtyRendering) {
            this.renderer.onPageChanged(this.getPageState().getPageIndex());
        }

    }

    /**
     * The replace parameter receives runRenderChain's renderAnnotationsOnly. A visible page waits
     * for its rendering callback. A page not visible to the user re-renders with the true flag
     * only when replace is set; otherwise the step completes at once.
     */
    private final void refreshPageRendering(boolean replace, CompletableEmitter cb) throws Exception{
        try {
            if (this.pageLayout.isPageVisibleToUser()) {
                this.pageLayout.refreshRendering((pageView, quality) -> completeVisibleRender(cb, pageView, quality));
            } else if (replace) {
                this.pageLayout.refreshRendering(true, (pageView, quality) -> completeRenderPending(cb, pageView, quality));
            } else {
                cb.onComplete();
            }

        } catch (IllegalStateException exception) {
            // The emitter is still completed after an IllegalStateException, so the chain goes on
            // to clear dirty and reach runCompletion.
            PdfLog.w("PSPDFKit.PdfView", "Attempted to refresh page render after rebinding...");
            cb.onComplete();
        }

    }

    /**
     * Same as completeRenderPending, but for a page that is visible to the user.
     */
    private static void completeVisibleRender(CompletableEmitter cb, PageView pageView, PageView.RenderQuality quality) {
        cb.onComplete();
    }

    /**
     * Last step of every render chain that succeeds: the overlay's pending annotations are flushed
     * before the caller's callback runs.
     */
    private final void runCompletion(PageAnnotationManager.AnnotationCallback callback) throws Exception{
        this.annotationOverlay.flushPendingAnnotations();
        if (callback != null) {
            callback.onComplete();
        }

    }

    private final void resetDirty() throws Exception{
        this.dirty = false;
    }

    /**
     * Single access point for the bound state, so every path that needs the page index or document
     * throws IllegalStateException before bind.
     */
    private PageLayout.State getPageState() {
        PageLayout.State state = this.pageState;
        if (state == null) {
            throw new IllegalStateException("State can only be accessed after the page has been bound using bindPage().");
        } else {
            return state;
        }
    }

    @Override
    public void recycle() {
        this.overlayVisible = false;
        this.disposables.clear();
        this.pendingRemovals.clear();
        this.pendingAnnotations.clear();
        this.dirty = false;
        this.recentAnnotations.clear();
        this.visibleTypes.clear();
        this.visibleTypes.addAll(AnnotationFilters.defaultVisibleTypes);
        this.annotationsBySource.clear();
        this.annotationOverlay.recycle();
        this.pageLayout.removeView(this.annotationOverlay);

        AnnotationView annotationView;
        for(Iterator<AnnotationView> iterator = this.annotationViews.iterator(); iterator.hasNext(); this.viewFactory.removeOverlay(annotationView)) {
            annotationView = iterator.next();
        }

        this.annotationViews.clear();
    }

    /**
     * Removes each view from its parent and from tracking. A view whose annotation has a document
     * and native object, is editable and displayable, and is not just changing parent is offered
     * back to the overlay, and any view the overlay does not take goes back to the factory. If the
     * overlay took one or more, the page's annotations are reloaded and their views raised to the
     * front.
     */
    void removeAnnotationViews(List<AnnotationView> annotationViews, boolean isChangingAnnotationParent) {
        boolean annotationWasRemovedFromPlatformLayer = false;
        Iterator<AnnotationView> iterator = annotationViews.iterator();

        while(iterator.hasNext()) {
            AnnotationView view = iterator.next();
            ViewGroup parent = (ViewGroup) view.getView().getParent();
            if (parent != null) {
                parent.removeView(view.getView());
            }

            this.annotationViews.remove(view);
            Annotation annotation = view.getAnnotation();
            boolean addedToOverlay;
            if (annotation != null && annotation.internalDocument != null
                    && annotation.nativeHolder.getNativeAnnotation() != null
                    && this.canEdit(annotation) && this.shouldDisplay(annotation) && !isChangingAnnotationParent) {
                addedToOverlay = this.annotationOverlay.attachAnnotationView(view);
                // A view that does not match the factory's strategy is replaced: a new view from
                // the manager is added to the overlay, and the old view is detached once the
                // overlay's annotation state completes.
                if (!this.viewFactory.matchesStrategy(view)) {
                    AnnotationView<?> replacementView = ((AnnotationViewManager)this.viewFactory).getAnnotationView(annotation);
                    this.annotationOverlay.addView(replacementView.getView());
                    this.disposables.add(this.annotationOverlay.getAnnotationState().subscribe(() -> this.removeAnnotationView(view)));
                }
            } else {
                addedToOverlay = false;
            }

            if (!addedToOverlay) {
                this.detachAnnotationView(view);
            }
            annotationWasRemovedFromPlatformLayer |= addedToOverlay;
        }

        if (annotationWasRemovedFromPlatformLayer) {
            // This load is not stored in loadDisposable, so reloadAnnotations does not cancel it,
            // and it only raises views without syncing page state.
            this.disposables.add(this.loadAnnotationsAsync().doOnNext(this.createBringToFrontConsumer()).subscribe());
        }

    }

    /**
     * Must run before any method that reaches getPageState. The overlay stays invisible until
     * show, is moved from any earlier parent into this page layout, and a load starts.
     */
    void bind(PageLayout.State state, PageRefreshListener renderer) {
        this.renderer = renderer;
        this.pageState = state;
        this.annotationOverlay.setVisibility(View.INVISIBLE);
        // Android's addView throws IllegalStateException for a view that already has a parent, so
        // the overlay is first removed from the layout that held it before.
        if (this.annotationOverlay.getParent() instanceof ViewGroup) {
            ((ViewGroup)this.annotationOverlay.getParent()).removeView(this.annotationOverlay);
        }

        this.pageLayout.addView(this.annotationOverlay);
        this.reloadAnnotations();
    }

    /**
     * SupportedTypes is taken from the configuration once, and visibleTypes starts at the default
     * set that recycle also restores.
     */
    PageAnnotationManager(PageLayout pageLayout, PdfConfiguration configuration,
        AnnotationViewsFactory viewFactory) {
        this.visibleTypes = EnumSet.noneOf(AnnotationType.class);
        this.annotationsBySource = new HashMap<>();
        this.recentAnnotations = new ArrayList<>();
        this.disposables = new CompositeDisposable();
        this.pendingRemovals = new ArrayList<>();
        this.pageLayout = pageLayout;
        this.supportedTypes = ResourceUtils.getSupportedTypes(configuration);
        this.viewFactory = viewFactory;
        this.visibleTypes.addAll(AnnotationFilters.defaultVisibleTypes);
        this.annotationOverlay = new PageAnnotationLayer(this.pageLayout, this);
    }



    /**
     * Called by runCompletion after the overlay has flushed its pending annotations; it is not
     * called if the render chain fails or is disposed.
     */
    public interface AnnotationCallback
    {
        void onComplete();
    }

    /**
     * Keys of annotationsBySource: setUserAnnotations replaces the USER group as a whole, while
     * the INTERNAL group changes one annotation at a time.
     */
    enum AnnotationSource
    {
        USER,
        INTERNAL;


    }
}
