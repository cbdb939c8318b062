/*
 * Manages the fragment's content area: a root FrameLayout holding a loading view, an optional
 * overlay image and a document view, which it hands to callers once the document view has been
 * laid out. createContentView must run first, because createDocumentView returns early without
 * contentLayout. Creation inflates a DocumentView, sets it up on a scheduler owned by
 * initializationTimer and attaches it on the main thread. A global layout listener then publishes
 * a DocumentViewHolder into viewHolders, and whenReady, the visibility setters and the observable
 * are served from that holder. Most queries read documentView directly and return null, -1, an
 * empty list or 1.0 while it does not exist, and release tears everything down so
 * createContentView can start again.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageEditorView;
import com.pspdfkit.framework.views.page.PageFormEditor;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.framework.views.page.PageLoadingView;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.utils.PdfLog;
import com.prirero.gocab17.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableDoFinally;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;
import com.pspdfkit.annotations.Annotation;
import o.FormElement;
import o.PasswordView;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import o.ViewConfig;
import io.reactivex.internal.operators.single.SingleMap;

public final class FragmentContentManager {
    /**
     * Last drawable passed to setOverlayDrawable. It is kept even without a content layout, so
     * createContentView can reapply it.
     */
    private Drawable backgroundDrawable;
    private AnnotationViewsFactory annotationViewsFactory;
    /**
     * Applied to every annotation views factory this class creates or receives. It is held so that
     * a factory created later still gets it.
     */
    private AnnotationOverlayRenderStrategy annotationRenderStrategy;
    private FrameLayout contentLayout;
    private PageLoadingView loadingView;
    private ImageView overlayImageView;
    /**
     * Assigned in replaceDocumentView once initialization completes, and cleared by release. While
     * it is null, most getters report that there is no document.
     */
    DocumentView documentView;
    private final PdfFragment fragment;
    /**
     * Listener registered on the view being set up. It is tracked so releaseDocumentView can
     * unregister it and so the listener can tell whether it is still the current one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Set true once the first visible pages of the document view have rendered, and reset to false
     * by release.
     */
    private boolean documentReady;
    private RenderingHelper renderingHelper;
    /**
     * Non-null while a creation is in flight. createDocumentView uses it to refuse a second
     * creation, and the doFinally step clears it.
     */
    private Disposable initializationSubscription;
    /**
     * Owns the scheduler the view is set up on. It is shut down and replaced for each creation,
     * and shut down again once the view has been handed over.
     */
    private InitializationTimer initializationTimer;
    private DocumentSettings documentSettings;
    private final ViewConfig viewConfig;
    private DocumentHelper documentHelper;
    /**
     * Meaningful only once backgroundColorSet is true; see getBackgroundColor.
     */
    private int backgroundColor = -1;
    /**
     * Becomes true only when applyBackgroundColor runs while a content layout exists.
     */
    private boolean backgroundColorSet;
    /**
     * Carries the published layout and view pair to waiting callbacks. release replaces it with a
     * fresh instance.
     */
    ViewHolderStack<DocumentViewHolder> viewHolders = new ViewHolderStack<>();

    public interface ViewReadyCallback {
        void onViewReady(FrameLayout frameLayout, DocumentView documentView);
    }

    public FragmentContentManager(PdfFragment fragment, DocumentSettings documentSettings, RenderingHelper renderingHelper, ViewConfig viewConfig) {
        this.fragment = fragment;
        this.documentSettings = documentSettings;
        this.renderingHelper = renderingHelper;
        this.viewConfig = viewConfig;
    }

    /**
     * Created lazily under the instance lock, the same lock setAnnotationViewsFactory and
     * setAnnotationRenderStrategy take, so the factory and its render strategy stay consistent. A
     * newly created factory receives whatever strategy is stored at that moment, which may be
     * null.
     */
    private AnnotationViewsFactory getAnnotationViewsFactory() {
        AnnotationViewsFactory annotationViewsFactory;
        synchronized (this) {
            if (this.annotationViewsFactory == null) {
                this.annotationViewsFactory = new AnnotationViewManager(this.fragment.requireContext(), this.fragment, this.fragment.getConfiguration());
                ((AnnotationViewManager) this.annotationViewsFactory).setOverlayRenderStrategy(this.annotationRenderStrategy);
            }
            annotationViewsFactory = this.annotationViewsFactory;
        }
        return annotationViewsFactory;
    }

    /**
     * Hides the progress indicator and removes the overlay image; it runs once the first pages
     * have rendered.
     */
    private void resetContent() {
        setProgressVisible(false);
        setOverlayDrawable(null);
    }

    /**
     * Runs from the doFinally step, so the in-flight guard in createDocumentView lifts after
     * success, error or disposal alike.
     */
    private void clearInitialization() throws Exception {
        this.initializationSubscription = null;
    }

    /**
     * Returns without work if a view already exists, no content layout was created, a creation is
     * in flight, or the fragment has no context. The layout is captured here so
     * replaceDocumentView can tell whether release or a new content view replaced it in the
     * meantime.
     */
    private void createDocumentView() {
        final FrameLayout layout = this.contentLayout;
        final Context context = this.fragment.getContext();
        if (this.documentView != null || layout == null || this.initializationSubscription != null || context == null) {
            return;
        }
        // The view is inflated with attachToRoot false, so it gets layout parameters from the
        // layout while adding it is left to replaceDocumentView.
        final DocumentView v = (DocumentView) LayoutInflater.from(context).inflate(2131624258, (ViewGroup) layout, false);
        // A timer left from an earlier attempt is shut down before its field is overwritten, so it
        // is not left running unreferenced.
        if (this.initializationTimer != null) {
            this.initializationTimer.shutdown();
        }
        this.initializationTimer = ServiceRegistry.getImageLoader().createScheduler("pspdfkit-fragment-initialization", 1);
        // The view is set up on a background scheduler and attached on the main thread.
        Completable initialization = Completable.fromAction(() -> setupDocumentView(v, context, layout));
        Scheduler initializationScheduler = this.initializationTimer.createScheduler(5);
        ObjectHelper.requireNonNull(initializationScheduler, "scheduler is null");
        // subscribeOn makes setupDocumentView run on the timer's scheduler once the chain is
        // subscribed.
        Completable subscribedOn = new CompletableSubscribeOn(initialization, initializationScheduler);
        // Each assembled step passes through the global assembly hook, if one is set.
        Function subscribeOnHook = RxJavaPlugins.getOnCompletableAssembly();
        Completable hookedSubscribedOn = subscribeOnHook != null ? RxJavaPlugins.onAssembly(subscribedOn)
                : subscribedOn;
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        // observeOn moves the completion and error callbacks onto the main thread, so
        // replaceDocumentView adds the child view on the UI thread as Android requires.
        Completable observedOn = new CompletableObserveOn(hookedSubscribedOn, mainScheduler);
        Function observeOnHook = RxJavaPlugins.getOnCompletableAssembly();
        Completable hookedObservedOn = observeOnHook != null ? RxJavaPlugins.onAssembly(observedOn)
                : observedOn;
        Action onFinally = () -> clearInitialization();
        ObjectHelper.requireNonNull(onFinally, "onFinally is null");
        // doFinally clears initializationSubscription whether the chain completes, fails or is
        // disposed by release.
        Completable finallyApplied = new CompletableDoFinally(hookedObservedOn, onFinally);
        Function doFinallyHook = RxJavaPlugins.getOnCompletableAssembly();
        // Subscribing starts initialization. On success the view is attached; on failure the error
        // is only logged and documentView stays null, so a later createDocumentView call can try
        // again.
        this.initializationSubscription = (doFinallyHook != null ? RxJavaPlugins.onAssembly(finallyApplied) : finallyApplied)
                .subscribe(() -> replaceDocumentView(layout, v), throwable -> logInitializationError(throwable));
    }

    private void releaseDocumentView(DocumentView view) {
        if (view != null) {
            view.stopRendering();
            view.clearDocument();
            view.recycle();
            if (this.globalLayoutListener != null) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
                this.globalLayoutListener = null;
            }
        }
    }

    public final int getPageIndexAt(int yOffset) {
        return this.documentView == null ? -1 : this.documentView.getPageIndexAt(yOffset);
    }

    /**
     * Until a color has been applied, the color resource from the context is used.
     */
    public final int getBackgroundColor() {
        return !this.backgroundColorSet ? ContextCompat.getColor(this.fragment.requireContext(), 2131099936) : this.backgroundColor;
    }

    /**
     * Reports 1.0, meaning complete, when there is no loading view, such as before
     * createContentView or after release.
     */
    public final double getLoadingProgress() {
        return this.loadingView != null ? this.loadingView.getLoadingProgress() : 1.0d;
    }

    /**
     * Never triggers creation, so it returns null until replaceDocumentView has run.
     */
    public final DocumentView getDocumentView() {
        return getOrCreateDocumentView(false);
    }

    /**
     * If a holder is already available, its view is wrapped directly. Otherwise the returned
     * Single emits the document view from the holder once viewHolders supplies one.
     */
    public final Single<DocumentView> getDocumentViewObservable() {
        DocumentViewHolder lazyObject = this.viewHolders.getLazyObject();
        if (lazyObject != null) {
            return Single.just(lazyObject.documentView);
        }
        Single<DocumentViewHolder> holders = this.viewHolders.asSingle();
        Function mapper = (Function<DocumentViewHolder, DocumentView>) holder -> getDocument(holder);
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        Single mapped = new SingleMap<>(holders, mapper);
        Function mapHook = RxJavaPlugins.getOnSingleAssembly();
        return mapHook != null ? RxJavaPlugins.onAssembly(mapped) : mapped;
    }

    public final List<MediaContentState> getMediaContentStates() {
        return this.documentView != null ? this.documentView.getMediaContentStates() : new ArrayList<>();
    }

    public final int getPage() {
        return this.documentView == null ? -1 : this.documentView.getPage();
    }

    /**
     * blockingGet waits on the calling thread until viewHolders has a holder; the password view is
     * created on first access.
     */
    public final PasswordView getPasswordView() {
        return this.viewHolders.asSingle().blockingGet().getPasswordView();
    }

    public final List<Annotation> getSelectedAnnotations() {
        return this.documentView != null ? this.documentView.getSelectedAnnotations() : Collections.emptyList();
    }

    public final FormElement getSelectedFormElement() {
        if (this.documentView != null) {
            return this.documentView.getSelectedFormElement();
        }
        return null;
    }

    public final TextSelection getTextSelection() {
        if (this.documentView == null) {
            return null;
        }
        return this.documentView.getTextSelection();
    }

    public final DocumentLayoutController.ViewState getViewState() {
        if (this.documentView == null) {
            return null;
        }
        return this.documentView.getViewState();
    }

    public final List<Integer> getVisiblePages() {
        return this.documentView != null ? this.documentView.getVisiblePages() : new ArrayList<>();
    }

    /**
     * True once the global layout listener has published a holder, not merely once documentView
     * has been assigned.
     */
    public final boolean isDocumentLoaded() {
        return this.viewHolders.isValueSet();
    }

    /**
     * Routed through whenReady so the hide acts on the published layout and view.
     */
    public final void hideLoadingViewWhenReady() {
        whenReady((frameLayout, documentView) -> hideLoadingView(frameLayout, documentView));
    }

    public final boolean isLoadingViewShown() {
        return this.viewHolders.isValueSet() && this.viewHolders.getRequireValue().isLoadingViewVisible();
    }

    /**
     * Having no document view counts as ready.
     */
    public final boolean isReadyToDisplay() {
        return this.documentView == null || this.documentView.isReadyToDisplay();
    }

    public final boolean isDisposed() {
        return this.documentReady;
    }

    public final boolean isPasswordViewVisible() {
        return this.viewHolders.isValueSet() && this.viewHolders.getRequireValue().isPasswordViewVisible();
    }

    public final boolean isZoomedIn() {
        return this.documentView != null && this.documentView.isZoomedIn();
    }

    public final boolean isTransforming() {
        return this.documentView != null && this.documentView.isTransforming();
    }

    /**
     * Creation is handed to the image loader's executor. createDocumentView's guards skip calls
     * made while a view exists or is being set up.
     */
    public final void scheduleDocumentViewCreation() {
        ServiceRegistry.getImageLoader().execute(() -> {
            createDocumentView();
        });
    }

    /**
     * The progress bar gets a fixed id only when the loading view exposes one; a null bar is
     * skipped.
     */
    public final void showLoadingProgressBar() {
        if (this.loadingView != null) {
            this.loadingView.showProgressBar();
            View progressBar = this.loadingView.getProgressBar();
            if (progressBar != null) {
                progressBar.setId(R.id.pspdf__fragment_progressbar);
            }
        }
    }

    /**
     * Fires when the first visible pages have rendered. It marks the document ready, defers
     * resetContent to the next animation frame, and clears the listener so later renders do not
     * repeat this.
     */
    private void onDocumentRendered(final DocumentView v) {
        this.documentReady = true;
        v.postOnAnimation(() -> resetContent());
        v.setOnVisiblePagesRenderedListener(null);
    }

    /**
     * Returns null for a negative index, a missing view or a view with no document loaded;
     * getPageEditor and getFormEditor pass that null through.
     */
    private PageLayout getPageLayout(int pageIndex) {
        if (pageIndex < 0) {
            return null;
        }
        if (this.documentView == null || this.documentView.getDocument() == null) {
            return null;
        }
        return this.documentView.getPageLayout(pageIndex);
    }

    /**
     * This sets contentLayout, which createDocumentView requires. -1, -1 is MATCH_PARENT. The
     * loading view is GONE when no progress drawable is configured. A drawable set before this
     * call is reapplied.
     */
    public final FrameLayout createContentView(LayoutInflater layoutInflater) {
        // Replacing contentLayout here makes any in-flight creation that captured the old layout
        // release its view instead of attaching it.
        this.contentLayout = new FrameLayout(layoutInflater.getContext());
        this.contentLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        FrameLayout contentView = this.contentLayout;
        PdfConfiguration configuration = this.fragment.getConfiguration();
        Integer throbberResourceId = configuration.getLoadingProgressDrawable();
        // The loading view is added first, so the overlay appended later draws above it, and the
        // document view, inserted at index 0, draws below both.
        this.loadingView = new PageLoadingView(layoutInflater.getContext(), throbberResourceId, MiscUtils.getDefaultBackgroundColor(layoutInflater.getContext()), configuration.isInvertColors(), configuration.isToGrayscale());
        this.loadingView.setId(R.id.pspdf__fragment_loading_view);
        this.loadingView.getThrobber().setId(R.id.pspdf__fragment_throbber);
        if (throbberResourceId == null) {
            this.loadingView.setVisibility(View.GONE);
        }
        contentView.addView(this.loadingView, -1, -1);
        if (this.backgroundDrawable != null) {
            setOverlayDrawable(this.backgroundDrawable);
        }
        return this.contentLayout;
    }

    public final AnnotationToolVariant getAnnotationToolVariant() {
        DocumentView view = this.documentView;
        if (view == null) {
            return null;
        }
        return view.getActiveAnnotationToolVariant();
    }

    /**
     * applyBackgroundColor colors contentLayout, not the layout passed to the callback.
     */
    public final void setBackgroundColorWhenReady(final int color) {
        whenReady((frameLayout, documentView) -> applyBackgroundColor(color, frameLayout, documentView));
    }

    /**
     * Zooming and scrolling flags are handed to whenReady and applied to the published document
     * view.
     */
    public final void setZoomingEnabled(final boolean enabled) {
        whenReady((frameLayout, documentView) -> applyZoomingEnabled(enabled, frameLayout, documentView));
    }

    public final void setScrollingEnabled(final boolean enabled) {
        whenReady((frameLayout, documentView) -> applyScrollingEnabled(enabled, frameLayout, documentView));
    }

    /**
     * Returns early when the holder already shows the requested state. With no holder, the current
     * state counts as hidden, so a request to hide is skipped.
     */
    public final void setPasswordViewVisible(final boolean visible) {
        if (isPasswordViewVisible() == visible) {
            return;
        }
        this.viewHolders.subscribe(holder -> {
            applyPasswordViewVisibility(visible, holder);
        });
    }

    public final AnnotationTool getActiveAnnotationTool() {
        DocumentView view = this.documentView;
        if (view == null) {
            return null;
        }
        return view.getActiveAnnotationTool();
    }

    /**
     * Runs on the main thread. If contentLayout changed since creation began, the new view is
     * released rather than attached to a stale layout. Index 0 places it beneath the loading view
     * and overlay. The timer is shut down in either case, since setup is over.
     */
    private void replaceDocumentView(FrameLayout layout, DocumentView v) throws Exception {
        if (this.contentLayout != layout) {
            releaseDocumentView(v);
        } else {
            this.documentView = v;
            layout.addView(v, 0);
        }
        if (this.initializationTimer != null) {
            this.initializationTimer.shutdown();
            this.initializationTimer = null;
        }
    }

    /**
     * The view is shown only when requested and canShow allows it. Otherwise it is GONE.
     */
    public final void setProgressVisible(boolean visible) {
        if (this.loadingView != null) {
            this.loadingView.setVisibility((!visible || !this.loadingView.canShow()) ? View.GONE : View.VISIBLE);
        }
    }

    public final PageEditorView getPageEditor(int pageIndex) {
        PageLayout pageLayout = getPageLayout(pageIndex);
        if (pageLayout == null) {
            return null;
        }
        return pageLayout.getPageEditor();
    }

    /**
     * The subscription is disposed first, so replaceDocumentView cannot attach a view during
     * teardown. The timer is then shut down with a bounded wait.
     */
    public final void release() {
        MiscUtils.closeQuietly(this.initializationSubscription);
        this.initializationSubscription = null;
        if (this.initializationTimer != null) {
            this.initializationTimer.shutdownAndAwait(5000L);
            this.initializationTimer = null;
        }
        // The holder stack is reset before the view is released and later replaced outright, so
        // callbacks registered afterwards go to a fresh stack.
        this.viewHolders.reset();
        releaseDocumentView(this.documentView);
        this.documentView = null;
        // Dropping the factory makes the next creation build a new one carrying the current render
        // strategy.
        this.annotationViewsFactory = null;
        if (this.contentLayout != null) {
            this.contentLayout.removeAllViews();
            this.contentLayout = null;
        }
        this.viewHolders = new ViewHolderStack<>();
        this.loadingView = null;
        this.overlayImageView = null;
        this.documentReady = false;
    }

    /**
     * Wires the fragment in as document and scroll listener. It registers a layout listener that
     * publishes a holder only if layout is still the current contentLayout. That listener clears
     * globalLayoutListener only if the field still points to it, so a newer listener is not
     * forgotten.
     */
    private void setupDocumentView(final DocumentView v, final Context context, final FrameLayout layout) throws Exception {
        v.initialize(this.fragment, this.documentSettings, this.renderingHelper, getAnnotationViewsFactory(), this.viewConfig, getDocumentHelper(context));
        v.setDocumentListener(this.fragment);
        v.setDocumentScrollListener(this.fragment);
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (layout == FragmentContentManager.this.contentLayout) {
                    FragmentContentManager.this.viewHolders.setValue(new DocumentViewHolder(layout, v));
                }
                if (FragmentContentManager.this.globalLayoutListener == this) {
                    FragmentContentManager.this.globalLayoutListener = null;
                }
            }
        };
        this.globalLayoutListener = onGlobalLayoutListener;
        ResourceUtils.addOnGlobalLayoutListener(v, onGlobalLayoutListener);
        v.setOnDocumentInteractionListener(() -> onDocumentInteraction(v));
        v.setOnVisiblePagesRenderedListener(() -> onDocumentRendered(v));
    }

    public final PageFormEditor getFormEditor(int pageIndex) {
        PageLayout pageLayout = getPageLayout(pageIndex);
        if (pageLayout == null) {
            return null;
        }
        return pageLayout.getFormEditor();
    }

    private static void applyZoomingEnabled(boolean enabled, FrameLayout frameLayout, DocumentView documentView) {
        documentView.setZoomingEnabled(enabled);
    }

    public final void setLoadingViewVisible(final boolean visible) {
        if (isLoadingViewShown() == visible) {
            return;
        }
        this.viewHolders.subscribe(holder -> {
            applyLoadingViewVisibility(visible, holder);
        });
    }

    /**
     * Does nothing without a content layout. Showing adds the view only when it has no parent,
     * because adding a child that already has one throws. Hiding detaches the view from any parent
     * and marks it GONE.
     */
    private void applyPasswordViewVisibility(boolean visible, DocumentViewHolder holder) {
        if (this.contentLayout == null) {
            return;
        }
        View view = holder.getPasswordView();
        if (visible) {
            if (view.getParent() == null) {
                this.contentLayout.addView(view);
            }
            view.setVisibility(View.VISIBLE);
            return;
        }
        ResourceUtils.removeFromParent(view);
        this.contentLayout.removeView(view);
        view.setVisibility(View.GONE);
    }

    /**
     * Only the first interaction acts: the progress indicator is hidden, then the listener is
     * cleared.
     */
    private void onDocumentInteraction(DocumentView v) {
        setProgressVisible(false);
        v.setOnDocumentInteractionListener(null);
    }

    private static void logInitializationError(Throwable throwable) throws Exception {
        PdfLog.e("PSPDFKit.PdfView", throwable, "Can't initialize fragment contents");
    }

    /**
     * Created lazily, so the context from the first call is kept and later contexts are ignored.
     */
    public final DocumentHelper getDocumentHelper(Context context) {
        if (this.documentHelper == null) {
            this.documentHelper = new DocumentHelper(context);
        }
        return this.documentHelper;
    }

    /**
     * Under the instance lock, force schedules creation only when no view exists. The current
     * value, possibly still null, is returned at once, because creation completes later.
     */
    public final DocumentView getOrCreateDocumentView(boolean force) {
        DocumentView documentView;
        synchronized (this) {
            if (this.documentView == null && force) {
                scheduleDocumentViewCreation();
            }
            documentView = this.documentView;
        }
        return documentView;
    }

    public final void whenReady(ViewReadyCallback callback) {
        whenReady(callback, false);
    }

    /**
     * allowFinished is passed unchanged to the holder stack; the callback receives the holder's
     * layout and view.
     */
    public final void whenReady(ViewReadyCallback callback, boolean allowFinished) {
        this.viewHolders.subscribeWithOptions(holder -> notifyReady(callback, holder), allowFinished);
    }

    private static void notifyReady(ViewReadyCallback callback, DocumentViewHolder v) {
        callback.onViewReady(v.layout, v.documentView);
    }

    private static DocumentView getDocument(DocumentViewHolder v) throws Exception {
        return v.documentView;
    }

    /**
     * Ignored before createContentView and after release.
     */
    public final void setLoadingProgress(double progress) {
        if (this.loadingView != null) {
            this.loadingView.setLoadingProgress(progress);
        }
    }

    /**
     * beginDelayedTransition on the loading view's parent animates the hide, and then progress is
     * forced off.
     */
    private void hideLoadingView(FrameLayout frameLayout, DocumentView documentView) {
        if (this.loadingView != null) {
            TransitionManager.beginDelayedTransition((ViewGroup) this.loadingView.getParent());
            this.loadingView.hide();
            setProgressVisible(false);
        }
    }

    /**
     * The color is recorded only when applied, so getBackgroundColor keeps reporting the resource
     * color until a content layout exists.
     */
    private void applyBackgroundColor(int color, FrameLayout layout, DocumentView documentView) {
        if (this.contentLayout != null) {
            this.contentLayout.setBackgroundColor(color);
            this.backgroundColor = color;
            this.backgroundColorSet = true;
        }
    }

    /**
     * Blocks until a holder exists, then replaces its password view, so a later getPasswordView
     * returns this one rather than creating one.
     */
    public final void setPasswordView(final PasswordView passwordView) {
        this.viewHolders.asSingle().blockingGet().passwordView = passwordView;
    }

    /**
     * Reports 1.0 when there is no view.
     */
    public final float getZoomScale(int page) {
        return this.documentView == null ? 1.0f : this.documentView.getZoomScale(page);
    }

    public final Matrix getPageMatrix(int pageIndex, Matrix matrix) {
        if (this.documentView != null) {
            return this.documentView.getPageMatrix(pageIndex, matrix);
        }
        return null;
    }

    public final boolean isRectVisible(RectF pageRect, int pageIndex) {
        return this.documentView != null && this.documentView.isRectVisible(pageRect, pageIndex);
    }

    private static void applyScrollingEnabled(boolean enabled, FrameLayout frameLayout, DocumentView documentView) {
        documentView.setScrollingEnabled(enabled);
    }

    public final boolean isInteractive() {
        return this.documentView != null && this.documentView.isInteractive();
    }

    public final void setMediaContentStates(List<MediaContentState> mediaContentStates) {
        if (this.documentView != null) {
            this.documentView.setMediaContentStates(mediaContentStates);
        }
    }

    /**
     * The ImageView is created once and appended after the existing children, so it covers them. A
     * null drawable hides it with GONE.
     */
    public final void setOverlayDrawable(Drawable drawable) {
        this.backgroundDrawable = drawable;
        if (this.contentLayout != null) {
            if (this.overlayImageView == null) {
                this.overlayImageView = new ImageView(this.fragment.requireContext());
                this.contentLayout.addView(this.overlayImageView, -1, -1);
            }
            this.overlayImageView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
            this.overlayImageView.setImageDrawable(drawable);
        }
    }

    /**
     * Must be called before any document view exists, otherwise it throws IllegalStateException,
     * and checkNotNull rejects null. The factory must be an AnnotationViewManager, since it is
     * cast to receive the stored render strategy.
     */
    public final void setAnnotationViewsFactory(AnnotationViewsFactory annotationViewsFactory) {
        synchronized (this) {
            MiscUtils.checkNotNull(annotationViewsFactory, "annotationViewsFactory");
            if (this.documentView != null) {
                throw new IllegalStateException("Custom annotation views factory must be injected before calling createViews()");
            }
            this.annotationViewsFactory = annotationViewsFactory;
            ((AnnotationViewManager) annotationViewsFactory).setOverlayRenderStrategy(this.annotationRenderStrategy);
        }
    }

    /**
     * Stored for factories created later, and pushed to the current factory if one exists.
     */
    public final void setAnnotationRenderStrategy(AnnotationOverlayRenderStrategy annotationRenderStrategy) {
        synchronized (this) {
            this.annotationRenderStrategy = annotationRenderStrategy;
            if (this.annotationViewsFactory != null) {
                ((AnnotationViewManager) this.annotationViewsFactory).setOverlayRenderStrategy(annotationRenderStrategy);
            }
        }
    }

    /**
     * Works like applyPasswordViewVisibility, but hiding removes the view only from contentLayout.
     * The view here is the holder's own loading view, not the loadingView field.
     */
    private void applyLoadingViewVisibility(boolean visible, DocumentViewHolder holder) {
        if (this.contentLayout == null) {
            return;
        }
        View view = holder.getLoadingView();
        if (visible) {
            if (view.getParent() == null) {
                this.contentLayout.addView(view);
            }
            view.setVisibility(View.VISIBLE);
            return;
        }
        this.contentLayout.removeView(view);
        view.setVisibility(View.GONE);
    }

    /**
     * Pairs a content layout with the document view laid out in it. It lazily creates a password
     * view and a separate loading view on that layout's context.
     */
    static class DocumentViewHolder {
        final FrameLayout layout;
        final DocumentView documentView;
        private View loadingView;
        private PasswordView passwordView;

        DocumentViewHolder(FrameLayout layout, DocumentView documentView) {
            this.layout = layout;
            this.documentView = documentView;
        }

        PasswordView getPasswordView() {
            if (this.passwordView == null) {
                this.passwordView = new PasswordView(this.layout.getContext());
                this.passwordView.setId(R.id.pspdf__fragment_password_view);
                // -2 is WRAP_CONTENT and gravity 17 centers the view in the FrameLayout; it starts
                // GONE until shown.
                this.passwordView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
                this.passwordView.setVisibility(View.GONE);
            }
            return this.passwordView;
        }

        /**
         * Both visibility checks return false while the lazy view has not been created, so no view
         * is inflated just to query it.
         */
        boolean isLoadingViewVisible() {
            return this.loadingView != null && this.loadingView.getVisibility() == View.VISIBLE;
        }

        boolean isPasswordViewVisible() {
            return this.passwordView != null && this.passwordView.getVisibility() == View.VISIBLE;
        }

        View getLoadingView() {
            if (this.loadingView == null) {
                // Inflated against the layout for its parameters but not attached;
                // applyLoadingViewVisibility adds it when shown.
                this.loadingView = LayoutInflater.from(this.layout.getContext()).inflate(2131624293, (ViewGroup) this.layout, false);
                this.loadingView.setVisibility(View.GONE);
            }
            return this.loadingView;
        }
    }
}
