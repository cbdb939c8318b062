/*
 * Scrolls a ListView and reports whether it can scroll further. From KitKat on, both methods use
 * the platform calls. Before that, they approximate them from the first visible position and the
 * bounds of the visible children.
 */
package o;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

public final class ListViewScrollUtils {
  public static void scrollBy(ListView listView, int y) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      listView.scrollListBy(y);
      return;
    }
    // Older API levels: emulate scrolling by re-selecting the first visible item with a shifted top
    int firstVisiblePosition = listView.getFirstVisiblePosition();
    if (firstVisiblePosition != -1) {
      View childAt = listView.getChildAt(0);
      if (childAt != null) {
        // Moving the first child's top up by y shifts the content by y pixels. For example, a top
        // of 0 and a y of 50 re-select that item at -50.
        listView.setSelectionFromTop(firstVisiblePosition, childAt.getTop() - y);
      }
    }
  }

  public static boolean canScroll(ListView listView, int direction) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      return listView.canScrollList(direction);
    }
    int childCount = listView.getChildCount();
    // With no children laid out there is nothing to scroll in either direction.
    if (childCount == 0) {
      return false;
    }
    if (direction > 0) {
      int bottom = listView.getChildAt(childCount - 1).getBottom();
      int firstVisiblePosition = listView.getFirstVisiblePosition();
      // Down is possible if items remain past the visible ones or the last child extends below the
      // bottom padding.
      if (firstVisiblePosition + childCount < listView.getCount() || bottom > listView.getHeight() - listView.getListPaddingBottom()) {
        return true;
      }
      return false;
    }
    int top = listView.getChildAt(0).getTop();
    // Any direction of zero or less is treated as up: possible when earlier items exist or the
    // first child starts above the top padding.
    if (listView.getFirstVisiblePosition() > 0 || top < listView.getListPaddingTop()) {
      return true;
    }
    return false;
  }
}
