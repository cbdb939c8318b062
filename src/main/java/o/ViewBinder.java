package o;

import android.view.View;

/**
 * Pairs a bind step with an unbind step for one view type.
 */
public interface ViewBinder<T extends View> {

  /**
   * Implementations of this method should run their bind logic on the given view.
   */
  void bind(T view);

  /**
   * Implementations of this method should run their unbind logic on the given view.
   */
  void unbind(T view);
}
