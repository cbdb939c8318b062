package app;

import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Callback for page touches. The return value reports whether the handler consumed the event, and
 * annotation may be null.
 */
public interface PageTouchHandler {

	/**
	 * Called when a page of the document is touched.
	 *
	 * @param document The document containing the touched page.
	 * @param pageIndex Index of a page that received touch event.
	 * @param motionEvent MotionEvent from raw touch data.
	 * @param pointOnPageView The touched point.
	 * @param annotation The annotation involved in the touch, if any.
	 *
	 * @return true if event was handled, false otherwise.
	 */
	public boolean onPageTouch(@NonNull DocumentModel document,
	                           int pageIndex,
	                           @NonNull MotionEvent motionEvent,
	                           @NonNull PointF pointOnPageView,
	                           @Nullable PdfAnnotation annotation);
}
