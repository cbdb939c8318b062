package o;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * FrameLayout that hosts a ViewPager and forwards touches it receives to that pager, so the pager
 * can be swiped from outside its own bounds. Child clipping is turned off in every constructor,
 * and the container redraws itself while the pager is scrolling. When inflated from XML the pager
 * must be the first child. The container's center, set on resize, and the last ACTION_DOWN point
 * together give the offset applied to each forwarded event.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private boolean isScrolling = false;
    /**
     * Half the container's width and height, set in onSizeChanged; stays (0,0) until the first
     * size change.
     */
    private Point center = new android.graphics.Point();
    private Point touchDown = new android.graphics.Point();

    public PagerContainer(Context context) {
        super(context);
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attrs, int arg2) {
        super(context, attrs, arg2);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        try {
            // A missing first child fails at the listener call and a non-ViewPager child fails at
            // the cast; both are rethrown as IllegalStateException.
            viewPager = (ViewPager) getChildAt(0);
            viewPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    /**
     * Only swaps the reference; unlike onFinishInflate, this method does not register the
     * container as the pager's page-change listener.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        center.x = w / 2;
        center.y = h / 2;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDown.x = (int) ev.getX();
            touchDown.y = (int) ev.getY();
        }

        //We capture any touches not already handled by the ViewPager
        // to implement scrolling from a touch outside the bounds of the ViewPager.
        ev.offsetLocation(center.x - touchDown.x, center.y - touchDown.y);
        // Every event of a gesture is shifted by the same center-minus-down offset, e.g. center
        // (200,300) and a down at (50,310) move each event by (150,-10), so the pager sees the
        // gesture starting at its middle.
        return viewPager.dispatchTouchEvent(ev);
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Invalidates only while the pager is not idle, as tracked by onPageScrollStateChanged.
        if (isScrolling){
            invalidate();
        }
    }

    public void onPageScrollStateChanged(int i) {
        isScrolling = (i != ViewPager.SCROLL_STATE_IDLE);
    }


    public void onPageSelected(int i) {
    }

}
