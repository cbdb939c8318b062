/*
 * Stand-in for com.viewpagerindicator.CirclePageIndicator (ViewPagerIndicator, not served by a
 * registry): a row of circles, one a page of the ViewPager it follows, the current one filled.
 * Only the members that the app calls.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float radius;
  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener listener;
  private int currentPage;

  public CirclePageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    radius = 3 * getResources().getDisplayMetrics().density;
    fillPaint.setColor(0xFF444444);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(0xFF999999);
  }

  /**
   * Unlike ViewPagerIndicator, which throws when the pager has no adapter, this stub accepts such
   * a pager and counts zero pages until an adapter is set.
   */
  public void setViewPager(ViewPager pager) {
    if (viewPager != null) {
      viewPager.removeOnPageChangeListener(this);
    }
    viewPager = pager;
    pager.addOnPageChangeListener(this);
    currentPage = pager.getCurrentItem();
    invalidate();
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    this.listener = listener;
  }

  public void setRadius(float radius) {
    this.radius = radius;
    requestLayout();
    invalidate();
  }

  public void setFillColor(int color) {
    fillPaint.setColor(color);
    invalidate();
  }

  public void setStrokeColor(int color) {
    strokePaint.setColor(color);
    invalidate();
  }

  private int pageCount() {
    return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int count = pageCount();
    int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius + 1);
    int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int count = pageCount();
    float step = 3 * radius;
    float start = (getWidth() - (count * 2 * radius + Math.max(0, count - 1) * radius)) / 2 + radius;
    float cy = getHeight() / 2f;
    for (int i = 0; i < count; i++) {
      float cx = start + i * step;
      if (i == currentPage) {
        canvas.drawCircle(cx, cy, radius, fillPaint);
      }
      canvas.drawCircle(cx, cy, radius, strokePaint);
    }
  }

  /**
   * ViewPagerIndicator redraws here so that the filled circle slides with the scroll offset. This
   * stub only forwards the call, so the fill moves just when onPageSelected runs.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (listener != null) {
      listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public void onPageSelected(int position) {
    currentPage = position;
    invalidate();
    if (listener != null) {
      listener.onPageSelected(position);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (listener != null) {
      listener.onPageScrollStateChanged(state);
    }
  }
}
