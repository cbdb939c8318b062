/*
 * Tracks the media annotations of one page and plays them through overlay MediaView instances on
 * the page layout. fetchAnnotations queries the annotation provider and registers each result as a
 * key of mediaViews with a null view; completion marks the presenter ready. Views are created
 * lazily by getOrCreateMediaView when something needs to play, pause, seek or show media. Saved
 * playback state or autoplay is applied by applyPendingState only after attach,
 * setPendingAnnotations and a completed fetch have all happened, in any order. Rendition actions,
 * rich-media execute actions and taps from the nested gesture handler all resolve to a
 * MediaContent and drive the same play and pause helpers.
 */
package com.pspdfkit.framework.views.page;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.actions.RenditionAction;
import com.pspdfkit.annotations.actions.RichMediaExecuteAction;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.AnnotationHitTester;
import com.pspdfkit.framework.AnnotationPicker;
import com.pspdfkit.framework.Recyclable;
import com.pspdfkit.framework.DocumentContext;
import com.pspdfkit.framework.GestureHandler;
import com.pspdfkit.framework.GestureReceiver;
import com.pspdfkit.framework.MediaContent;
import com.pspdfkit.framework.MediaContentState;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.ui.overlay.OverlayLayoutParams;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.maybe.MaybeObserveOn;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.actions.Action;

import com.pspdfkit.framework.ha;

import common.ActionHandler;
import common.TouchableAnnotation;
import core.HyperlinkAnnotation;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import o.ActionContext;

public final class MediaAnnotationPresenter implements Recyclable {
    /**
     * Used both as the query filter for fetchAnnotations and as the test in isMediaAnnotation, so
     * link annotations are handled alongside screen and rich-media ones.
     */
    private static final EnumSet<AnnotationType> MEDIA_ANNOTATION_TYPES = EnumSet.of(AnnotationType.SCREEN, AnnotationType.RICHMEDIA, AnnotationType.LINK);
    /**
     * Set by fetchAnnotations and disposed by cancelSubscription, so a fresh fetch or teardown
     * stops results from a previous page state from reaching the map.
     */
    private Disposable annotationSubscription;
    private final PdfConfiguration configuration;
    private GestureReceiver mediaController;
    private final ActionHandler actionExecutor;
    private final AnnotationPicker hitTester;
    private final PageLayout pageLayout;
    private MediaView.OnMediaPlaybackChangeListener playbackChangeListener;
    /**
     * Every known content is a key; its value stays null until a view is created and goes back to
     * null when the view is removed, so every loop over values must skip nulls.
     */
    private Map<MediaContent, MediaView> mediaViews = new HashMap<>();
    private boolean attached = false;
    /**
     * True only after the current fetch has completed; cleared again when the fetch subscription
     * is cancelled.
     */
    private boolean ready = false;
    /**
     * Set by setPendingAnnotations, even for an empty list, and required before any saved state or
     * autoplay is applied.
     */
    private boolean annotationsReceived = false;
    /**
     * True until applyPendingState has run after an attach, and set again by detach; while true,
     * updateForValue ignores newly added annotations.
     */
    private boolean pendingLayout = true;
    /**
     * Holds saved states only when a non-empty list was given, and is cleared once a state
     * matches, so a restore happens at most once and later attaches fall back to autoplay.
     */
    private List<MediaContentState> pendingAnnotations = null;
    private ha dataProvider;

    MediaAnnotationPresenter(PageLayout pageLayout, DocumentContext documentContext, PdfConfiguration pdfConfiguration, ActionHandler actionExecutor, AnnotationHitTester annotationHitTester) {
        this.pageLayout = pageLayout;
        this.configuration = pdfConfiguration;
        this.actionExecutor = actionExecutor;
        this.mediaController = new MediaGestureHandler();
        this.hitTester = new AnnotationPicker(annotationHitTester);
        // Restricts hit tests to TouchableAnnotation instances, so both taps and the down check
        // ignore other annotation kinds.
        this.hitTester.setFilter(annotation -> isTouchableAnnotation(annotation));
        this.dataProvider = documentContext;
    }

    private static boolean isTouchableAnnotation(Annotation annotation) {
        return annotation instanceof TouchableAnnotation;
    }

    private void cancelSubscription() {
        // The callback passed alongside the dispose resets ready, so pending state cannot be
        // applied until a new fetch completes.
        MiscUtils.disposeAndRun(this.annotationSubscription, () -> markNotReady());
        this.annotationSubscription = null;
    }

    private void markNotReady() throws Exception {
        this.ready = false;
    }

    /**
     * Runs on the main thread via doOnComplete after observeOn; when not yet attached it does
     * nothing more, because attach calls applyPendingState itself.
     */
    private void markReady() throws Exception {
        this.ready = true;
        if (this.attached) {
            applyPendingState();
        }
    }

    /**
     * Cancels the fetch first so no content is added while views are torn down; the content keys
     * survive with null views, and callers that need an empty map clear it afterwards.
     */
    private void removeAllMediaViews() {
        cancelSubscription();
        for (MediaContent mediaContent : this.mediaViews.keySet()) {
            MediaView mediaView = this.mediaViews.get(mediaContent);
            if (mediaView != null) {
                mediaView.stop();
                mediaView.setMediaContent(null);
                // Replacing the value of a key that already exists is not a structural change to
                // the HashMap, so this does not break the keySet iteration.
                this.mediaViews.put(mediaContent, null);
                this.pageLayout.removeView(mediaView);
            }
        }
    }

    private void applyPendingState() {
        // Attach and markReady reach this method in either order; whichever call comes last finds
        // all three flags set and does the work.
        if (this.annotationsReceived && this.pendingLayout && this.ready) {
            List<MediaContentState> list = this.pendingAnnotations;
            // With no saved state, only content flagged for autoplay starts; playMedia creates its
            // view on demand.
            if (list == null || list.isEmpty()) {
                for (MediaContent content : this.mediaViews.keySet()) {
                    if (content.shouldAutoplay()) {
                        playMedia(content);
                    }
                }
            } else {
                List<MediaContentState> list2 = this.pendingAnnotations;
                if (!(list2 == null || list2.isEmpty())) {
                    // Restore the saved playback state of each media annotation on this page.
                    for (MediaContentState mediaContentState : this.pendingAnnotations) {
                        for (MediaContent mediaContent : this.mediaViews.keySet()) {
                            Annotation annotation = mediaContent.getAnnotation();
                            // A saved state matches when integer properties 1 and 0 equal its page
                            // index and object number; missing properties read as
                            // Integer.MIN_VALUE.
                            if (annotation.properties.getInteger(1, Integer.MIN_VALUE).intValue() == mediaContentState.getPageIndex() && annotation.properties.getInteger(0, Integer.MIN_VALUE).intValue() == mediaContentState.getObjectNumber()) {
                                if (mediaContentState.wasPlaying()) {
                                    playMedia(mediaContent);
                                } else {
                                    pauseMedia(mediaContent);
                                }
                                // Seeking comes after play or pause; getOrCreateMediaView returns
                                // the view that call already created, so no second view is added.
                                int position = mediaContentState.getPosition();
                                MediaView mediaView = getOrCreateMediaView(mediaContent);
                                if (mediaView != null) {
                                    mediaView.seekTo(position);
                                }
                                // Nulling the field does not stop the loop, which iterates the
                                // list it started with; it only keeps later passes from restoring
                                // the same state again.
                                this.pendingAnnotations = null;
                            }
                        }
                    }
                }
            }
            // Gives every content that is shown and not hidden a view, even if it is not playing,
            // so the media surface is laid out on the page.
            for (MediaContent content : this.mediaViews.keySet()) {
                if (!(content.getDisplayMode() == MediaContent.DisplayMode.NONE || content.isHidden())) {
                    ensureMediaView(content);
                }
            }
            this.pendingLayout = false;
        }
    }

    @Override
    public final void recycle() {
        removeAllMediaViews();
        // Views are detached first, then the keys are dropped too, leaving no content known until
        // the next fetch.
        this.mediaViews.clear();
    }

    private static boolean isMediaAnnotation(Annotation annotation) throws Exception {
        return MEDIA_ANNOTATION_TYPES.contains(annotation.getType());
    }

    private void updateForValue(Annotation annotation) throws Exception {
        // Before the first layout the annotation is ignored; afterwards only annotations not
        // already registered, compared with equals on the source annotation, get content.
        if (!this.pendingLayout && findContentByKey(annotation) == null) {
            MediaContent findOrCreateContent = findOrCreateContent(annotation);
            if (findOrCreateContent != null) {
                // Autoplay content gets a view through playMedia; other content gets one only when
                // its display mode is not NONE.
                if (findOrCreateContent.shouldAutoplay()) {
                    playMedia(findOrCreateContent);
                } else if (findOrCreateContent.getDisplayMode() != MediaContent.DisplayMode.NONE) {
                    getOrCreateMediaView(findOrCreateContent);
                }
            }
        }
    }

    public final int getPageIndex() {
        return this.pageLayout.getState().getPageIndex();
    }

    /**
     * Repeated calls do nothing; setting pendingLayout makes the next attach re-run
     * applyPendingState, which rebuilds the removed views.
     */
    final void detach() {
        if (this.attached) {
            removeAllMediaViews();
            this.attached = false;
            this.pendingLayout = true;
        }
    }

    /**
     * Playback starts here only if the fetch has completed and pending annotations were supplied;
     * otherwise markReady finishes the job later.
     */
    final void attach() {
        this.attached = true;
        applyPendingState();
    }

    /**
     * Looks up the key by identity through a loop rather than get, so a content that is equal but
     * distinct does not reuse another's view. Returns null when there is no document context or
     * playback is disabled, and every caller checks for that.
     */
    private MediaView getOrCreateMediaView(MediaContent mediaContent) {
        MediaView mediaView;
        for (MediaContent content : this.mediaViews.keySet()) {
            if (content == mediaContent && (mediaView = this.mediaViews.get(content)) != null) {
                return mediaView;
            }
        }
        ha documentContext = this.dataProvider;
        if (documentContext == null || !this.configuration.isMediaPlaybackEnabled()) {
            return null;
        }
        MediaView newMediaView = new MediaView(this.pageLayout.getContext(), this.dataProvider);
        // The overlay is placed over the annotation's bounding box in page coordinates, with
        // LAYOUT sizing.
        newMediaView.setLayoutParams(new OverlayLayoutParams(mediaContent.getAnnotation().getBoundingBox((RectF) null), OverlayLayoutParams.SizingMode.LAYOUT));
        newMediaView.setOnMediaPlaybackChangeListener(this.playbackChangeListener);
        newMediaView.setMediaContent(mediaContent);
        // Either fills the null slot of an existing key or registers content that was not yet in
        // the map.
        this.mediaViews.put(mediaContent, newMediaView);
        this.pageLayout.addView(newMediaView);
        return newMediaView;
    }

    public final void loadAnnotations(PageLayout.State state) {
        fetchAnnotations(this.dataProvider, state);
    }

    final void addMediaAnnotations(List<Annotation> annotations) {
        // subscribeOn the main thread makes fromIterable emit there, so updateForValue touches the
        // map and adds views on the main thread.
        Observable.fromIterable(annotations).filter(annotation -> isMediaAnnotation(annotation))
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(annotation -> updateForValue(annotation));
    }

    /**
     * Kept for views created later and pushed to the views that already exist.
     */
    public final void setPlaybackListener(MediaView.OnMediaPlaybackChangeListener listener) {
        this.playbackChangeListener = listener;
        for (MediaView mediaView : this.mediaViews.values()) {
            if (mediaView != null) {
                mediaView.setOnMediaPlaybackChangeListener(listener);
            }
        }
    }

    /**
     * For display mode NONE the view is fully removed and its slot reset to null while the content
     * stays registered. For any other mode the view stays on the page and is only stopped, and it
     * is created first if it did not exist.
     */
    public final void releaseMediaView(MediaContent mediaContent) {
        if (mediaContent.getDisplayMode() == MediaContent.DisplayMode.NONE) {
            for (MediaContent content : this.mediaViews.keySet()) {
                if (content == mediaContent) {
                    MediaView mediaView = this.mediaViews.get(mediaContent);
                    if (mediaView != null) {
                        mediaView.stop();
                        mediaView.setMediaContent(null);
                        this.mediaViews.put(mediaContent, null);
                        this.pageLayout.removeView(mediaView);
                        return;
                    }
                    return;
                }
            }
            return;
        }
        MediaView mediaView = getOrCreateMediaView(mediaContent);
        if (mediaView != null) {
            mediaView.stop();
        }
    }

    /**
     * Calling this again while playing leaves playback running rather than restarting it.
     */
    public final void playMedia(MediaContent mediaContent) {
        MediaView mediaView = getOrCreateMediaView(mediaContent);
        if (mediaView != null && !mediaView.isPlaying()) {
            mediaView.play();
        }
    }

    /**
     * Pauses only a view that is playing; when no view can be created the call does nothing.
     */
    public final void pauseMedia(MediaContent mediaContent) {
        MediaView mediaView = getOrCreateMediaView(mediaContent);
        if (mediaView != null && mediaView.isPlaying()) {
            mediaView.pause();
        }
    }

    /**
     * Clears all views and keys, then registers content as the async results arrive on the main
     * thread; completion marks the presenter ready, and errors are only logged, leaving ready
     * false.
     */
    private void fetchAnnotations(ha documentContext, PageLayout.State state) {
        removeAllMediaViews();
        this.mediaViews.clear();
        this.annotationSubscription = documentContext.getAnnotationProvider().getAllAnnotationsOfTypeAsync(MEDIA_ANNOTATION_TYPES, state.getPageIndex(), 1)
                .observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> markReady())
                .subscribe(annotation -> findOrCreateContent(annotation), throwable -> logError(throwable));
    }

    /**
     * Matches by identity on getAnnotation; with no match it builds fresh content that is not
     * registered yet, which getOrCreateMediaView adds to the map when a caller needs a view.
     */
    private MediaContent findContentByValue(Annotation annotation) {
        for (MediaContent mediaContent : this.mediaViews.keySet()) {
            if (mediaContent != null && mediaContent.getAnnotation() == annotation) {
                return mediaContent;
            }
        }
        return MediaContent.fromAnnotation(annotation);
    }

    /**
     * Unlike findContentByValue, this compares getSourceAnnotation with equals and returns null
     * rather than building new content.
     */
    private MediaContent findContentByKey(Annotation annotation) {
        for (Map.Entry<MediaContent, MediaView> entry : this.mediaViews.entrySet()) {
            if (entry.getKey().getSourceAnnotation().equals(annotation)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private void ensureMediaView(MediaContent mediaContent) {
        if (mediaContent.getDisplayMode() != MediaContent.DisplayMode.NONE) {
            getOrCreateMediaView(mediaContent);
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        PdfLog.e("PSPDFKit.MediaAnnotation", throwable, "Error while retrieving video annotations.");
    }

    /**
     * An empty list still marks annotations as received, so autoplay can proceed with nothing to
     * restore.
     */
    public final void setPendingAnnotations(List<MediaContentState> list) {
        this.annotationsReceived = true;
        if (!list.isEmpty()) {
            this.pendingAnnotations = list;
        }
    }

    /**
     * Resolves the action's target annotation and continues on the main thread; an empty result
     * does nothing, and an error goes to the RxJava global error handler because no error consumer
     * is given.
     */
    public final void onRenditionAction(RenditionAction renditionAction) {
        ha documentContext = this.dataProvider;
        if (documentContext != null) {
            Maybe<Annotation> read = renditionAction.getTarget(documentContext);
            Scheduler scheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            Maybe<Annotation> observed = new MaybeObserveOn<>(read, scheduler);
            Function hook = RxJavaPlugins.getOnMaybeAssembly();
            Maybe<Annotation> result = hook != null ? RxJavaPlugins.onAssembly(observed) : observed;
            result.subscribe((Consumer<Annotation>) target -> onRenditionActionResolved(renditionAction, target),
                    Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        }
    }

    private void onRenditionActionResolved(RenditionAction renditionAction, Annotation target) throws Exception {
        MediaContent findContentByValue = findContentByValue(target);
        if (findContentByValue != null) {
            // Ordinal 0 toggles between release and play, 1 releases, 2 pauses, 3 and 4 both play;
            // any other ordinal does nothing.
            int ordinal = renditionAction.type.ordinal();
            if (ordinal == 0) {
                MediaView mediaView = getOrCreateMediaView(findContentByValue);
                if (mediaView != null) {
                    if (mediaView.isPlaying()) {
                        releaseMediaView(findContentByValue);
                    } else {
                        playMedia(findContentByValue);
                    }
                }
            } else if (ordinal == 1) {
                releaseMediaView(findContentByValue);
            } else if (ordinal == 2) {
                pauseMedia(findContentByValue);
            } else if (ordinal == 3) {
                playMedia(findContentByValue);
            } else if (ordinal == 4) {
                playMedia(findContentByValue);
            }
        }
    }

    /**
     * Resolves the target the same way as onRenditionAction, so the dispatch below runs on the
     * main thread.
     */
    public final void onRichMediaExecute(RichMediaExecuteAction richMediaExecuteAction) {
        ha documentContext = this.dataProvider;
        if (documentContext != null) {
            Maybe<Annotation> read = richMediaExecuteAction.getTarget(documentContext);
            Scheduler scheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            Maybe<Annotation> observed = new MaybeObserveOn<>(read, scheduler);
            Function hook = RxJavaPlugins.getOnMaybeAssembly();
            Maybe<Annotation> result = hook != null ? RxJavaPlugins.onAssembly(observed) : observed;
            result.subscribe((Consumer<Annotation>) target -> onRichMediaExecuteResolved(richMediaExecuteAction, target),
                    Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        }
    }

    private void onRichMediaExecuteResolved(RichMediaExecuteAction richMediaExecuteAction, Annotation target) throws Exception {
        MediaContent findContentByValue = findContentByValue(target);
        if (findContentByValue != null) {
            int ordinal = richMediaExecuteAction.type.ordinal();
            // Ordinal 1 pauses, 2 seeks forward, 3 seeks back, and any other ordinal plays. For
            // example, at position 12000 a forward step seeks to 17000 and a back step to 7000.
            if (ordinal != 1) {
                if (ordinal == 2) {
                    // Skip forward by five seconds.
                    int mediaPosition = getMediaPosition(findContentByValue);
                    MediaView mediaView = getOrCreateMediaView(findContentByValue);
                    if (mediaView != null) {
                        mediaView.seekTo(mediaPosition + 5000);
                    }
                } else if (ordinal != 3) {
                    playMedia(findContentByValue);
                } else {
                    // Skip back by five seconds.
                    int mediaPosition = getMediaPosition(findContentByValue);
                    MediaView mediaView = getOrCreateMediaView(findContentByValue);
                    if (mediaView != null) {
                        mediaView.seekTo(mediaPosition - 5000);
                    }
                }
            } else {
                pauseMedia(findContentByValue);
            }
        }
    }

    /**
     * New content is registered with a null view, so it takes part in later restores and autoplay
     * without having a view yet.
     */
    private MediaContent findOrCreateContent(Annotation annotation) {
        MediaContent findContentByKey = findContentByKey(annotation);
        if (findContentByKey != null) {
            return findContentByKey;
        }
        MediaContent content = MediaContent.fromAnnotation(annotation);
        if (content != null) {
            this.mediaViews.put(content, null);
        }
        return content;
    }

    /**
     * Creates a view as a side effect when one can be made, and returns 0 when it cannot.
     */
    public final int getMediaPosition(MediaContent mediaContent) {
        MediaView mediaView = getOrCreateMediaView(mediaContent);
        if (mediaView != null) {
            return mediaView.getPosition();
        }
        return 0;
    }

    final GestureReceiver getMediaController() {
        return this.mediaController;
    }

    /**
     * Null slots are skipped; once one view is hit the flag stays true for the rest of the loop.
     */
    final boolean isTouchOnMedia(MotionEvent motionEvent) {
        boolean touched = false;
        // True once any existing media view is hit by the event.
        for (MediaView mediaView : this.mediaViews.values()) {
            if (mediaView != null && (touched || (ResourceUtils.isWithinBounds(mediaView, motionEvent) && ResourceUtils.isEventOnContent(mediaView, motionEvent)))) {
                touched = true;
            }
        }
        return touched;
    }

    /**
     * onDown records whether the press lands on a touchable annotation, which decides
     * interceptsTouch; onTap runs link actions or starts media.
     */
    class MediaGestureHandler extends GestureHandler {
        private boolean downOnAnnotation;
        /**
         * Filled with the PDF-to-view transformation in onDown and reused by onTap, so taps rely
         * on the down event of the same gesture having updated it.
         */
        private final Matrix matrix = new Matrix();

        @Override
        public boolean onTap(MotionEvent event) {
            Annotation annotation = MediaAnnotationPresenter.this.hitTester.pickAnnotation(event, matrix, true);
            // Only a link with an action consumes the tap; starting media still returns false.
            if (annotation instanceof HyperlinkAnnotation) {
                Action action = ((HyperlinkAnnotation) annotation).getAction();
                if (action != null) {
                    MediaAnnotationPresenter.this.actionExecutor.executeAction(action, new ActionContext(annotation));
                    return true;
                }
            } else if (annotation != null) {
                // May return unregistered content; playMedia registers it when it creates the
                // view.
                MediaContent content = MediaAnnotationPresenter.this.findContentByValue(annotation);
                if (content != null) {
                    MediaAnnotationPresenter.this.playMedia(content);
                }
            }
            return false;
        }

        @Override
        public boolean interceptsTouch(MotionEvent event) {
            return downOnAnnotation;
        }

        @Override
        public void onDown(MotionEvent event) {
            downOnAnnotation = MediaAnnotationPresenter.this.hitTester.pickAnnotation(event, MediaAnnotationPresenter.this.pageLayout.getPdfToViewTransformation(matrix), true) != null;
        }
    }
}
