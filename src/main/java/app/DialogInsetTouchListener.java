/*
 * Turns touches outside a dialog's inset content area into outside events for that dialog. Touches
 * inside the content rectangle, shifted by the inset's left and top, pass through untouched. Any
 * other touch is copied, rewritten and handed to Dialog.onTouchEvent.
 */
package app;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogInsetTouchListener implements View.OnTouchListener {
	private final Dialog dialog;
	private final int insetLeft;
	private final int insetTop;
	private final int touchSlop;

	public DialogInsetTouchListener(Dialog dialog, Rect rect) {
		this.dialog = dialog;
		insetLeft = rect.left;
		insetTop = rect.top;
		touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		View content = view.findViewById(android.R.id.content);
		float left = (float) ((content.getLeft() + insetLeft) + content.getWidth());
		float top = (float) ((content.getTop() + insetTop) + content.getHeight());
		if (new RectF((float) (content.getLeft() + insetLeft), (float) (content.getTop() + insetTop), left, top).contains(motionEvent.getX(), motionEvent.getY())) {
			return false;
		}
		MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			// Action 4 is MotionEvent.ACTION_OUTSIDE.
			outsideEvent.setAction(4);
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			// Before Android P, the copy becomes a down event placed one pixel beyond the window
			// touch slop. The dialog's out-of-bounds check uses that slop, so the event lands
			// outside it.
			outsideEvent.setAction(0);
			outsideEvent.setLocation((float) ((-touchSlop) - 1), (float) ((-touchSlop) - 1));
		}
		view.performClick();
		return dialog.onTouchEvent(outsideEvent);
	}
}
