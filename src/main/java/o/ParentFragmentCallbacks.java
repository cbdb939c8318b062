/*
 * Declares three callbacks, for show, hide and clear, that take no arguments and return nothing.
 */
package o;

public interface ParentFragmentCallbacks {

  void onShow();

  void onHide();

  void onClear();
}
