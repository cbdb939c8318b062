/*
 * Coordinates how a document view is laid out, scrolled and zoomed, leaving page geometry,
 * scrolling and animation to subclasses through abstract methods. The base class keeps the view
 * size, zoom limits, a saved view state and a queue of pending actions. Layout refreshes are
 * debounced: each call to scheduleUpdate restarts a 50 ms main-thread timer, and onUpdate runs
 * only when that timer finishes. A restored ViewState is applied in two steps: setViewState stores
 * it and queues a scroll, and the scroll happens only when runPendingActions is called.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.utils.Size;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Action;
import io.reactivex.Completable;
import com.pspdfkit.document.PdfDocument;
import io.reactivex.disposables.Disposable;

public abstract class DocumentLayoutController {

  protected final DocumentView documentView;
  protected final PdfDocument document;
  protected final LayoutConfig layoutConfig;
  protected int viewWidth;
  protected int viewHeight;
  protected final float minZoom;
  protected final float maxZoom;
  protected final float zoomStep;
  protected final int pageCount;
  protected ViewState currentViewState;
  // this marks the top left position of the document view at the last time the size changed
  protected int lastLeft = 0;
  protected int lastTop = 0;
  /**
   * Shift of the view's left and top edges between the last two size changes; onSizeChanged moves
   * the viewport by this amount so the content stays in place on screen.
   */
  protected int deltaLeft = 0;
  protected int deltaTop = 0;
  /**
   * Returned by isRelayoutNeeded; onSizeChanged sets it back to false.
   */
  protected boolean needsRelayout = false;
  /**
   * A timer Completable does not start until it is subscribed, so each subscription starts a fresh
   * 50 ms countdown on the main thread.
   */
  private final Completable updateDebouncer =
      Completable.timer(50, TimeUnit.MILLISECONDS,
          AndroidSchedulers.mainThread());
  /**
   * Kept as a field so every scheduleUpdate passes the same Action instance.
   */
  private final Action updateCallback = this::onUpdate;
  /**
   * Null until the first scheduleUpdate; isIdle counts a null or disposed value as no update
   * pending.
   */
  private Disposable layoutDisposable = null;
  /**
   * Runnables waiting for runPendingActions, kept in insertion order; isIdle reports false while
   * any are queued.
   */
  private List<Runnable> pendingActions = new ArrayList<>();

  public DocumentLayoutController(DocumentView documentView, int viewWidth,
      int viewHeight, float minZoom, float maxZoom, float zoomStep,
      int pageCount, LayoutConfig layoutConfig) {
    // Checked only when assertions are enabled; the document is taken from the view rather than
    // passed in.
    assert documentView.getDocument() != null;
    this.documentView = documentView;
    this.document = documentView.getDocument();
    this.viewWidth = viewWidth;
    this.viewHeight = viewHeight;
    this.minZoom = minZoom;
    this.maxZoom = maxZoom;
    this.zoomStep = zoomStep;
    this.pageCount = pageCount;
    this.layoutConfig = layoutConfig;
  }

  /**
   * Reuses dest after resetting it, or allocates a new Matrix when dest is null. The negative y
   * scale flips the axis. Example: pageOffset 800 and page height 400 give zoom 2, so page y 0
   * maps to 800 and page y 400 maps to 0.
   */
  public Matrix createPageMatrix(int pageIndex, Matrix dest) {
    if (dest != null) {
      dest.reset();
    } else {
      dest = new Matrix();
    }
    float pageOffset = getPageOffset(pageIndex);
    float zoom = pageOffset / document.getPageSize(pageIndex).height;
    dest.setScale(zoom, -zoom);
    dest.postTranslate(0, pageOffset);
    return dest;
  }

  public void scrollToPage(final int page, final int offsetX, final int offsetY, float zoom,
      long delay) {
    // Always animates over a fixed 500 ms, started after the given delay.
    animateScrollTo(page, offsetX, offsetY, zoom, 500l, delay);
  }

  public abstract int getPageOffset(int pageIndex);

  public float getMinZoom() {
    return minZoom;
  }

  public abstract void setZoom(float zoom);

  protected abstract int getScrollOffset(int pageIndex, int startX);

  public abstract void scrollTo(int targetPage, int pageX, int pageY);

  public abstract void animateZoomTo(int page, int pageX, int pageY, float targetZoom,
      long duration);

  protected abstract void animateScrollTo(int targetPage, int pageX, int pageY, float targetZoom,
      long duration, long delay);

  public abstract void setPageLoaded(int pageIndex, boolean push);

  public abstract void scrollToRect(RectF rect, int pageIndexZoomedInTo, long duration);

  public abstract void scrollToRectAnimated(RectF rect, int pageIndexZoomedInTo,
      long duration, boolean center);

  protected abstract void animateToRect(RectF rect, long animationTime);

  public DocumentView getDocumentView() {
    return documentView;
  }

  public abstract void setPageLayout(PageLayout layout);

  public abstract void setPageLayoutAt(PageLayout layout, int topPage,
      int bottomPage);

  public abstract void setZoomEnabled(boolean push);

  /**
   * The deltas must be computed before lastLeft and lastTop are overwritten. Example: lastLeft 0
   * and a new left of 20 move the viewport 20 to the right, then resize it to w by h. The jump
   * uses duration 0, and a debounced update follows.
   */
  public void onSizeChanged(int w, int h) {
    deltaLeft = documentView.getLeft() - lastLeft;
    deltaTop = documentView.getTop() - lastTop;
    lastLeft = documentView.getLeft();
    lastTop = documentView.getTop();
    viewWidth = w;
    viewHeight = h;
    RectF rect = getViewportRect();
    rect.left += deltaLeft;
    rect.top += deltaTop;
    rect.right = rect.left + viewWidth;
    rect.bottom = rect.top + viewHeight;
    animateToRect(rect, 0);
    needsRelayout = false;
    scheduleUpdate();
  }

  /**
   * Converts the scroll position into the page's own frame. Example: scrollY 1500 and page top
   * 1200 give a top of 300 and a bottom of 300 plus viewHeight.
   */
  protected RectF computeVisibleRect(int pageIndex) {
    final RectF preloadRegion = new RectF();
    preloadRegion.left = documentView.getScrollX() - getPageLeft(pageIndex);
    preloadRegion.top = documentView.getScrollY() - getPageTop(pageIndex);
    preloadRegion.right = preloadRegion.left + viewWidth;
    preloadRegion.bottom = preloadRegion.top + viewHeight;
    return preloadRegion;
  }

  public abstract int getPageCount();

  public abstract void setScrollEnabled(boolean push);

  public float getZoomStep() {
    return zoomStep;
  }

  public float getMaxZoom() {
    return maxZoom;
  }

  public int getViewHeight() {
    return viewHeight;
  }

  public int getViewWidth() {
    return viewWidth;
  }

  /**
   * While a restore is pending, returns the stored state. Otherwise it maps the current page's
   * visible rect through that page's matrix and pairs it with the page zoom.
   */
  public ViewState getViewState() {
    if (currentViewState == null) {
      RectF visibleRect = getVisibleRect();
      MatrixUtils.mapRect(visibleRect,
          createPageMatrix(getCurrentPage(), null));
      return new ViewState(visibleRect, getCurrentPage(), getPageZoom(getCurrentPage()));
    } else {
      return currentViewState;
    }
  }

  public RectF getVisibleRect() {
    return computeVisibleRect(getCurrentPage());
  }

  public RectF getViewportRect() {
    return getVisibleRect();
  }

  public abstract boolean isZooming();

  public abstract boolean isAnimating();

  public abstract boolean isZoomAllowed(float currentZoom, float factor,
      float duration);

  public abstract int getPageLeft(int pageIndex);

  public abstract int getPageTop(int pageIndex);

  public abstract int getPageWidth(int pageIndex, int offsetY);

  public abstract int getPageEnd(int pageIndex);

  /**
   * Idle requires all five of these: no scrolling, no animation, no pending debounced update, no
   * queued actions and no view state waiting to be applied.
   */
  public boolean isIdle() {
    return !isScrolling()
        && !isAnimating()
        && (layoutDisposable == null || layoutDisposable.isDisposed())
        && pendingActions.isEmpty()
        && currentViewState == null;
  }

  public abstract boolean isScrolling();

  /**
   * Test whether the specified page is visible.
   */
  public abstract boolean isPageVisible(int pageIndex, int offsetY);

  protected abstract void scrollToRectInternal(RectF rect, int pageIndex, long offsetY);

  public abstract boolean isScrollAllowed(float currentScroll, float factorScroll,
      float targetScroll);

  public boolean hasViewState() {
    return currentViewState != null;
  }

  /**
   * Disposing the previous subscription first cancels its timer, so a burst of calls leads to one
   * onUpdate, 50 ms after the last call.
   */
  protected void scheduleUpdate() {
    MiscUtils.disposeAndRun(layoutDisposable);
    layoutDisposable = updateDebouncer.subscribe(updateCallback);
  }

  /**
   * Scrolls to the area stored in the specified view state.
   */
  private void scrollToViewState(ViewState viewState) {
    // The center of the saved rect is mapped through the page matrix, then a box is built around
    // it from the view size divided by the zoom.
    PointF center = ResourceUtils.getCenter(viewState.visibleRect);
    MatrixUtils.mapPoint(center,
        createPageMatrix(viewState.pageIndex, null));
    // Truncated to int before halving. Example: viewWidth 1080 at zoom 2 gives 540, so halfWidth
    // is 270.
    float halfWidth = (int) (viewWidth / viewState.zoom) / 2f;
    float halfHeight = (int) (viewHeight / viewState.zoom) / 2f;
    RectF rectF = new RectF(center.x - halfWidth, center.y - halfHeight,
        center.x + halfWidth, center.y + halfHeight);
    scrollToRectInternal(convertToView(rectF), viewState.pageIndex, 0);
    // Only clears the state if it is still the same instance; if a newer state was set meanwhile,
    // that state stays pending.
    if (currentViewState == viewState) {
      currentViewState = null;
      documentView.onViewStateRestored();
    }
  }

  public abstract boolean isPageLoaded(int pageIndex, int offsetY);

  public abstract RectF convertToView(RectF rect);

  public abstract int getFirstPage();

  protected abstract int getPageIndexAt(int offsetY);

  public abstract int getLastPage();

  protected abstract int getPageEndAt(int lastPage);

  public abstract Size getPageSize(int pageIndex);

  public abstract boolean isPageInView(int pageIndex, int offsetY);

  public abstract int getCurrentPage();

  public abstract void setCurrentPage(int page);

  public abstract int getScrollRange();

  public abstract int getMaxScrollX();

  public abstract int getMaxScrollY();

  public abstract void onUpdate();

  public abstract float getPageZoom(int pageIndex);

  /**
   * The page is marked loaded with push false, and the scroll is deferred until runPendingActions;
   * until then getViewState returns this state and isIdle is false.
   */
  public void setViewState(final ViewState viewState) {
    this.currentViewState = viewState;
    setPageLoaded(viewState.pageIndex, false);
    addPendingAction(() -> scrollToViewState(viewState));
  }

  public void runPendingActions() {
    // Runs the actions in the order they were added, then drops them all.
    for (Runnable action : pendingActions) {
      action.run();
    }
    pendingActions.clear();
  }

  protected void addPendingAction(Runnable r) {
    pendingActions.add(r);
  }

  public boolean isRelayoutNeeded() {
    return needsRelayout;
  }

  /**
   * Returns {@code page} when both values point in the same direction and {@code targetTop} is not
   * below the threshold derived from {@code distanceY}, otherwise 0.
   */
  public static int pickPageForScroll(float distanceY, int targetTop, int page) {
    // Check if the scroll direction changed between previous and current scrolls.
    boolean sameDirection = Math.signum(targetTop) == Math.signum(page);
    // Example: distanceY 2, targetTop 100 and page 3 share a sign, and 100 is not below 64, so 3
    // is returned; with targetTop 50 the result is 0.
    boolean closeToZero = Math.abs(targetTop) < distanceY * 32;
    if (sameDirection && !closeToZero) {
      return page;
    }
    return 0;
  }

  /**
   * Parcelable snapshot of the visible rect, page index and zoom, written and read in that same
   * order.
   */
  public static class ViewState implements Parcelable {

    public static final Creator<ViewState> CREATOR = new Creator<ViewState>() {
      @Override
      public ViewState createFromParcel(Parcel source) {
        return new ViewState(source);
      }

      @Override
      public ViewState[] newArray(int size) {
        return new ViewState[size];
      }
    };

    public final RectF visibleRect;
    public final int pageIndex;
    public final float zoom;

    public ViewState(RectF visibleRect, int pageIndex, float zoom) {
      this.visibleRect = visibleRect;
      this.zoom = zoom;
      this.pageIndex = pageIndex;
    }

    @Override
    public String toString() {
      return "ViewState{" +
          "visibleRectCenter=" + new PointF(visibleRect.centerX(), visibleRect.centerY()) +
          ", currentZoom=" + zoom +
          ", currentPageIndex=" + pageIndex +
          '}';
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(this.visibleRect, flags);
      dest.writeInt(this.pageIndex);
      dest.writeFloat(this.zoom);
    }

    public ViewState(Parcel in) {
      this.visibleRect = in.readParcelable(RectF.class.getClassLoader());
      this.pageIndex = in.readInt();
      this.zoom = in.readFloat();
    }
  }
}
