/*
 * Hosts a submenu whose position, read from the parent ContextualToolbar's layout params, decides
 * the scroller, the corner rounding and which dimension is capped. onMeasure creates the matching
 * scroller lazily, moves the menu view out of the other scroller into it, measures it and adopts
 * its size. onLayout then places the scroller for the current position at the origin. The
 * background colour is shared with the menu view and rebuilt as a rounded drawable when the colour
 * or bounds change or a scroller is first created.
 */
package o;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;

import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.ui.toolbar.ContextualToolbar;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout.LayoutParams.Position;

import java.util.List;

/**
 * Hosts one ToolbarMenuView inside a horizontal scroller at TOP, or a vertical one elsewhere.
 */
public final class SubmenuContainer extends ViewGroup {
  /**
   * Created once in the constructor with the same attributes and flagged as a submenu; it moves
   * between the two scrollers and is never replaced.
   */
  final ToolbarMenuView menuView;
  /**
   * Kept so that updateBackground can rebuild the drawable in the same colour after the position
   * changes.
   */
  private int backgroundColor;
  /**
   * 48dp converted to pixels once and used as the fading edge length of both scrollers.
   */
  private final int fadingEdgeLength;
  /**
   * Stays null until the first measure at TOP.
   */
  private HorizontalScrollView horizontalScrollView;
  /**
   * Stays null until the first measure at a position other than TOP.
   */
  private ScrollView scrollView;

  public SubmenuContainer(Context context) {
    this(context, (AttributeSet) null);
  }

  public SubmenuContainer(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public SubmenuContainer(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    this.menuView = new ToolbarMenuView(context, attributeSet, defStyleAttr);
    this.menuView.setIsSubmenu(true);
    this.fadingEdgeLength = ResourceUtils.dpToPx(getContext(), 48);
  }

  private void updateBackground() {
    Position position = getPosition();
    GradientDrawable gradientDrawable = new GradientDrawable();
    // Shape 0 is GradientDrawable.RECTANGLE.
    gradientDrawable.setShape(0);
    // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left. TOP rounds only
    // the bottom corners by 8, LEFT rounds the right-side corners, and anything else, null
    // included, rounds the left-side corners.
    gradientDrawable.setCornerRadii(position == Position.TOP ? new float[]{0.0f, 0.0f, 0.0f, 0.0f, 8.0f, 8.0f, 8.0f, 8.0f} : position == Position.LEFT ? new float[]{0.0f, 0.0f, 8.0f, 8.0f, 8.0f, 8.0f, 0.0f, 0.0f} : new float[]{8.0f, 8.0f, 0.0f, 0.0f, 0.0f, 0.0f, 8.0f, 8.0f});
    gradientDrawable.setColor(this.backgroundColor);
    ViewCompat.setBackground(this, gradientDrawable);
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // The drawable is recomputed only when the bounds change, so it picks up the current
    // position's corners.
    if (changed) {
      updateBackground();
    }
    // Only the scroller for the current position is placed; if it has not been created by a
    // measure yet, nothing is laid out.
    if (getPosition() == Position.TOP) {
      HorizontalScrollView currentHorizontalScrollView = this.horizontalScrollView;
      if (currentHorizontalScrollView != null) {
        currentHorizontalScrollView.layout(0, 0, currentHorizontalScrollView.getMeasuredWidth(), this.horizontalScrollView.getMeasuredHeight());
        return;
      }
      return;
    }
    ScrollView currentScrollView = this.scrollView;
    if (currentScrollView != null) {
      currentScrollView.layout(0, 0, currentScrollView.getMeasuredWidth(), this.scrollView.getMeasuredHeight());
    }
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (getPosition() == Position.TOP) {
      if (this.horizontalScrollView == null) {
        this.horizontalScrollView = new HorizontalScrollView(getContext());
        this.horizontalScrollView.setHorizontalScrollBarEnabled(false);
        this.horizontalScrollView.setHorizontalFadingEdgeEnabled(true);
        this.horizontalScrollView.setFadingEdgeLength(this.fadingEdgeLength);
        updateBackground();
      }
      ScrollView currentScrollView = this.scrollView;
      // A view that already has a parent cannot be added elsewhere, so the vertical scroller is
      // detached and emptied before the menu view goes into the horizontal one.
      if (currentScrollView != null && currentScrollView.getParent() == this) {
        removeView(this.scrollView);
        this.scrollView.removeAllViews();
      }
      // A parentless scroller means the menu view is not inside it yet, so both are attached
      // together; this keeps repeated measures from adding them twice.
      if (this.horizontalScrollView.getParent() == null) {
        this.horizontalScrollView.addView(this.menuView);
        addView(this.horizontalScrollView);
      }
      int mode = View.MeasureSpec.getMode(widthMeasureSpec);
      int size = View.MeasureSpec.getSize(widthMeasureSpec);
      // Integer.MIN_VALUE is MeasureSpec.AT_MOST. For example, with AT_MOST 300 and a total length
      // of 500, the scroller is measured with getIndexForPosition(300) instead of 300. EXACTLY and
      // UNSPECIFIED specs pass through unchanged.
      if (mode == Integer.MIN_VALUE && this.menuView.getTotalLength() > size) {
        size = this.menuView.getIndexForPosition(size);
      }
      this.horizontalScrollView.measure(View.MeasureSpec.makeMeasureSpec(size, mode), heightMeasureSpec);
      // The container takes exactly the scroller's measured size, so its bounds always wrap the
      // scroller.
      setMeasuredDimension(this.horizontalScrollView.getMeasuredWidth(), this.horizontalScrollView.getMeasuredHeight());
      return;
    }
    // This branch mirrors the TOP branch, but it caps the height and passes the width spec through
    // unchanged.
    if (this.scrollView == null) {
      this.scrollView = new ScrollView(getContext());
      this.scrollView.setVerticalScrollBarEnabled(false);
      this.scrollView.setVerticalFadingEdgeEnabled(true);
      this.scrollView.setFadingEdgeLength(this.fadingEdgeLength);
      updateBackground();
    }
    HorizontalScrollView currentHorizontalScrollView = this.horizontalScrollView;
    if (currentHorizontalScrollView != null && currentHorizontalScrollView.getParent() == this) {
      removeView(this.horizontalScrollView);
      this.horizontalScrollView.removeAllViews();
    }
    if (this.scrollView.getParent() == null) {
      this.scrollView.addView(this.menuView);
      addView(this.scrollView);
    }
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    if (heightMode == Integer.MIN_VALUE && this.menuView.getTotalLength() > heightSize) {
      heightSize = this.menuView.getIndexForPosition(heightSize);
    }
    this.scrollView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(heightSize, heightMode));
    setMeasuredDimension(this.scrollView.getMeasuredWidth(), this.scrollView.getMeasuredHeight());
  }

  @Override
  public final void removeAllViews() {
    super.removeAllViews();
    // The menu view stays inside its scroller after super.removeAllViews, so its items are cleared
    // separately.
    this.menuView.removeAllViews();
  }

  @Override
  public final void setBackgroundColor(int color) {
    // Later updateBackground calls reuse the stored colour, and the menu view gets the same
    // colour.
    this.backgroundColor = color;
    this.menuView.setBackgroundColor(color);
    updateBackground();
  }

  public final void setMenuItems(List<ContextualToolbarMenuItem> list) {
    // The items live in the menu view, not in this container.
    this.menuView.setMenuItems(list);
  }

  final Position getPosition() {
    // TOP is the fallback when the parent is not a ContextualToolbar or has no layout params.
    // dragPosition wins over read.
    Position position = Position.TOP;
    if (getParent() instanceof ContextualToolbar) {
      // The cast requires the toolbar's layout params to be ToolbarCoordinatorLayout.LayoutParams;
      // any other type throws ClassCastException.
      ToolbarCoordinatorLayout.LayoutParams layoutParams = (ToolbarCoordinatorLayout.LayoutParams) ((ContextualToolbar) getParent()).getLayoutParams();
      if (layoutParams != null) {
        position = layoutParams.dragPosition;
        // If both dragPosition and read are null, the result is null rather than TOP, so measuring
        // and layout take the vertical path.
        if (position == null) {
          position = layoutParams.read;
        }
      }
    }
    return position;
  }
}
